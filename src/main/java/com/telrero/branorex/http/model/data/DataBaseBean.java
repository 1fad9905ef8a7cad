package com.telrero.branorex.http.model.data;

import java.io.Serializable;

/**
 * http模型基类
 */
public class DataBaseBean implements Serializable {
}

/*
 * Shared response fields: a message text and a numeric message code, both public and possibly
 * null.
 */
package com.telrero.branorex.http.model;

public class BaseModel {

    public String msg; //!<    消息
    public Integer msgCode; //!<    消息代码

}

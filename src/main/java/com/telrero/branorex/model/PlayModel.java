/*
 * Holds only the data item; nothing else of the playing state lives in this class.
 */
package com.telrero.branorex.model;

import com.telrero.branorex.http.model.data.DataBean;

import java.io.Serializable;

/**
 * Common part of the play bar models: the data item (album) the playing chapter belongs to.
 * PlayBarManager stores the subclasses as JSON with fastjson, which needs the no-argument
 * constructor and the getter and setter pair.
 */
public class PlayModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -2436514418453620541L;
    private DataBean dataBean;

    public PlayModel() {
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

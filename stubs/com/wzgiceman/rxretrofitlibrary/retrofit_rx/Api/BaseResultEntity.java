package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * Replacement of the rxretrofitlibrary's answer envelope {msgCode, msg, data}.
 */
public class BaseResultEntity<T> {
    private int msgCode;
    private String msg;
    private T data;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

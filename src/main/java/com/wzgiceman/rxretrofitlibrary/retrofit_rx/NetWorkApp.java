/*
 * Keeps the Application and a debug flag in static fields for the network layer. The
 * three-argument init also writes baseUrl into BaseApi's static field. The one-argument init
 * forces debug on and leaves baseUrl untouched.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

/**
 * 网络框架入口
 */

public class NetWorkApp {
    private static Application application;
    private static boolean debug;

    public static void init(Application application) {
        setApplication(application);
        setDebug(true);
    }

    public static void init(Application application, String baseUrl, boolean isDebug) {
        setApplication(application);
        setDebug(isDebug);
        BaseApi.baseUrl = baseUrl;
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        NetWorkApp.application = application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        NetWorkApp.debug = debug;
    }
}

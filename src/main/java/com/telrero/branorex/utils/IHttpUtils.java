/*
 * Sends an rx-retrofit request through the shared HttpManager; request adds the error and header
 * interceptors first, and requestNormal adds only the error one.
 */
package com.telrero.branorex.utils;

import android.content.Context;

import com.telrero.branorex.interceptors.HttpErrorInterceptor;
import com.telrero.branorex.interceptors.HttpHeaderInterceptor;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;

public final class IHttpUtils {

    private IHttpUtils() {
    }

    public static void request(Context mContext, BaseApi baseApi) {
        HttpManager httpManager = HttpManager.getInstance();
        // New interceptor instances are built on every call and added before the request is
        // dispatched.
        httpManager.addInterceptor(new HttpErrorInterceptor(mContext));
        httpManager.addInterceptor(new HttpHeaderInterceptor(mContext));
        httpManager.doHttpDeal(baseApi);
    }

    public static void requestNormal(Context mContext, BaseApi baseApi) {
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.addInterceptor(new HttpErrorInterceptor(mContext));
        httpManager.doHttpDeal(baseApi);
    }
}

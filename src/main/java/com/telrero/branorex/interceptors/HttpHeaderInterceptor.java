/*
 * Adds platform, device id and version headers to every request. It also adds the token and user
 * id when both can be read. LoginManager.getUserId goes through getUser, and getUser clears the
 * stored token when no user record exists. So when a token is stored without a user, building the
 * headers clears that token and the request goes out without either header.
 */
package com.telrero.branorex.interceptors;

import android.content.Context;

import com.telrero.branorex.MainApp;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.utils.ISpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http Header拦截器
 */
public class HttpHeaderInterceptor implements Interceptor {

    /**
     * 客户端平台
     */
    public static final String PLATFORM = "platform";
    /**
     * 设备id
     */
    public static final String DEVICE_ID = "deviceId";
    /**
     * 版本号
     */
    public static final String VERSION = "version";
    /**
     * 用户Token
     */
    public static final String TOKEN = "token";
    /**
     * Header name for the user's id. It is sent only together with TOKEN.
     */
    public static final String USER_ID = "userId";
    /**
     * Value of the PLATFORM header, sent on both branches.
     */
    public static final String PLATFORM_ANDROID = "android";

    private Context context;

    public HttpHeaderInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder;
        // 已登录情况下添加token
        if (ISpUtil.getInstance(context).getToken() != null && LoginManager.getUserId(context) != null) {
            // addHeader appends and does not replace, so a header already on the request is sent
            // twice.
            requestBuilder = chain.request()
                    .newBuilder()
                    .addHeader(TOKEN, ISpUtil.getInstance(context).getToken())
                    .addHeader(USER_ID, LoginManager.getUserId(context))
                    .addHeader(PLATFORM, PLATFORM_ANDROID)
                    .addHeader(DEVICE_ID, MainApp.deviceId)
                    .addHeader(VERSION, String.valueOf(MainApp.version));
        } else {
            requestBuilder = chain.request()
                    .newBuilder()
                    .addHeader(PLATFORM, PLATFORM_ANDROID)
                    .addHeader(DEVICE_ID, MainApp.deviceId)
                    .addHeader(VERSION, String.valueOf(MainApp.version));
        }
        return chain.proceed(requestBuilder.build());
    }


}

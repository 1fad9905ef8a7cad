/*
 * Builds the login request from a phone area, a phone number and a password set through the
 * setters. getObservable reads the three fields when it runs and passes them, in that order, to
 * login on the user service made from the given Retrofit.
 */
package com.telrero.branorex.http.api.user;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 登录请求类
 */
public class LoginApi extends BaseApi
{

    /**
     * An Integer, not a String as in most of the other request classes, so an unset area reaches
     * login as null.
     */
    private Integer userPhoneArea;
    private String userPhoneNumber;
    private String userPassword;

    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity)
    {
        // No setShowProgress call is made here, so whatever default BaseApi keeps applies to this
        // request.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit)
    {
        return HttpInstance.getHttpUserService(retrofit).login(userPhoneArea, userPhoneNumber, userPassword);
    }

    public void setUserPhoneArea(Integer userPhoneArea)
    {
        this.userPhoneArea = userPhoneArea;
    }

    public void setUserPhoneNumber(String userPhoneNumber)
    {
        this.userPhoneNumber = userPhoneNumber;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

}

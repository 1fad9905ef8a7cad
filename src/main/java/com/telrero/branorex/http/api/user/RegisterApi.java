/*
 * Builds the registration request from five values the caller sets: phone area, phone number,
 * verification code, nickname and password. getObservable reads them when it runs and passes them,
 * in field order, to register on the user service made from the given Retrofit.
 */
package com.telrero.branorex.http.api.user;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 注册请求类
 */
public class RegisterApi extends BaseApi
{
    /**
     * An Integer like LoginApi's, while the verification-code requests hold the area as a String.
     */
    private Integer userPhoneArea;
    private String userPhoneNumber;
    private String verifyCode;
    private String userNickname;
    private String userPassword;

    public RegisterApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity)
    {
        // Like LoginApi, this leaves the progress setting at BaseApi's default.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit)
    {
        // Any field never set is passed as null, and the argument order here must follow
        // register's parameter order.
        return HttpInstance.getHttpUserService(retrofit).register(userPhoneArea, userPhoneNumber, verifyCode, userNickname, userPassword);
    }

    public void setUserPhoneArea(Integer userPhoneArea)
    {
        this.userPhoneArea = userPhoneArea;
    }

    public void setUserPhoneNumber(String userPhoneNumber)
    {
        this.userPhoneNumber = userPhoneNumber;
    }

    public void setVerifyCode(String verifyCode)
    {
        this.verifyCode = verifyCode;
    }

    public void setUserNickname(String userNickname)
    {
        this.userNickname = userNickname;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

}

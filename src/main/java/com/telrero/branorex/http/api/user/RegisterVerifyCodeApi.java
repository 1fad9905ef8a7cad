/*
 * Builds the request that asks the user service for a registration verification code. Area and
 * number are set through the setters and read by getObservable when it runs. getObservable passes
 * them to getRegisterVerifyCode on the service made from the given Retrofit.
 */
package com.telrero.branorex.http.api.user;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 注册时：获取验证码请求类
 */
public class RegisterVerifyCodeApi extends BaseApi
{

    /**
     * A String here, while RegisterApi and LoginApi hold the area as an Integer; it is passed as
     * null if never set.
     */
    private String userPhoneArea;
    private String userPhoneNumber;

    public RegisterVerifyCodeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity)
    {
        super(listener, rxAppCompatActivity);
        // 全局显示Dialog
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit)
    {
        return HttpInstance.getHttpUserService(retrofit).getRegisterVerifyCode(userPhoneArea, userPhoneNumber);
    }

    public void setUserPhoneArea(String userPhoneArea)
    {
        this.userPhoneArea = userPhoneArea;
    }

    public void setUserPhoneNumber(String userPhoneNumber)
    {
        this.userPhoneNumber = userPhoneNumber;
    }

}

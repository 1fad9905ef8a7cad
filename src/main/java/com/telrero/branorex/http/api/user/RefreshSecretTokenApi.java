/*
 * Builds a login request from a phone area value, a phone number and a password, each set through
 * a Lombok-generated setter; getObservable passes them in that order to the user service's login
 * call.
 */
package com.telrero.branorex.http.api.user;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import lombok.Setter;

import retrofit2.Retrofit;

import rx.Observable;

public class RefreshSecretTokenApi extends BaseApi {
    /**
     * All three fields start null and are passed unchecked, so each setter has to run before the
     * request is built.
     */
    @Setter
    private Integer userPhoneArea;
    @Setter
    private String userPhoneNumber;
    @Setter
    private String userPassword;


    /**
     * Sets no progress or cancel flags, so BaseApi's defaults apply here.
     */
    public RefreshSecretTokenApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // 请求接口方式
        return HttpInstance.getHttpUserService(retrofit).login(userPhoneArea, userPhoneNumber, userPassword);
    }
}

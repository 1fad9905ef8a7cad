/*
 * Builds the request that changes a password given the current one. The caller sets phone area,
 * phone number, current password and new password. getObservable reads them when it runs and
 * passes them to updatePwd on the user service made from the given Retrofit.
 */
package com.telrero.branorex.http.api.user;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class UpdatePwdApi extends BaseApi
{
    private String userPhoneArea;
    private String userPhoneNumber;
    private String userPassword;
    private String newPassword;

    public UpdatePwdApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity)
    {
        super(listener, rxAppCompatActivity);
        // 显示加载框
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit)
    {
        // The new password is passed first and the current one last. Mixing up the values given to
        // setUserPassword and setNewPassword would send each in the other's place.
        return HttpInstance.getHttpUserService(retrofit).updatePwd(newPassword, userPhoneArea, userPhoneNumber, userPassword);
    }

    public void setUserPhoneArea(String userPhoneArea)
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

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }

}

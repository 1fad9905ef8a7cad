/*
 * Drives the registration-details screen: requesting a verify code, a 60-second resend countdown,
 * password visibility, registering the account and opening the terms of service page. The
 * countdown is a self-rescheduling runnable that posts codes to mHandler, which shows the seconds
 * left, or -1 at the end, and resets the count to 60. register sends the phone area and number
 * with the verify code, password and nickname read from the view, only after the view's checkData
 * passes. A successful response hands the new UserModel to the view.
 */
package com.telrero.branorex.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.telrero.branorex.constants.BaseConstants;
import com.telrero.branorex.http.api.user.RegisterApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.mvp.contract.RegisterInfoContract;
import com.telrero.branorex.mvp.ui.activity.RegisterInfoActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.telrero.branorex.service.impl.RegisterVerifyCodeServiceImpl;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 注册页面P层
 */
public class RegisterInfoPresenterImpl implements RegisterInfoContract.RegisterInfoPresenter {

    RegisterInfoContract.View mView;
    /**
     * Lowered by startTime's runnable and set back to 60 by mHandler when a countdown ends.
     */
    private int time = 60; // 倒计时 s

    //密码可见性
    private boolean passwordVisible = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 shows the seconds left; code 1 passes -1 to mark the end and restores time
            // for the next countdown.
            switch (msg.what) {
                case 0:
                    // A detached view leaves mView null; the exception is caught and printed so
                    // the handler carries on.
                    try {
                        mView.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        mView.setText(-1);
                        time = 60;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void attachView(RegisterInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void startTime() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // From 60 the view is sent 59 down to 1; the tick that brings time to 0 sends code
                // 1 and stops rescheduling.
                time--;
                if (time <= 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(0);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // Only the first tick runs on this new thread; later ticks are posted to mHandler and run
        // on its thread one second apart.
        new Thread(runnable).start();
    }

    @Override
    public void changeInputType() {
        if (passwordVisible) {
            mView.hidePassword();
            passwordVisible = false;
        } else {
            mView.showPassword();
            passwordVisible = true;
        }
    }

    @Override
    public void getVerify(RxAppCompatActivity activity, Integer phoneArea, String phoneNumber) {
        // A new service instance handles each request, and success arrives at verifyCodeListener.
        RegisterVerifyCodeServiceImpl service = new RegisterVerifyCodeServiceImpl();
        service.getVerify(activity, verifyCodeListener, phoneArea, phoneNumber);
    }

    @Override
    public void register(RegisterInfoActivity activity, Integer phoneArea, String phoneNumber) {

        // A failed checkData stops registration before any field is read from the view.
        if (!mView.checkData()) {
            return;
        }

        // 注册接口
        RegisterApi registerApi = new RegisterApi(registerListener, activity);
        registerApi.setUserPhoneArea(phoneArea);
        registerApi.setUserPhoneNumber(phoneNumber);
        registerApi.setVerifyCode(mView.getVerifyCode());
        registerApi.setUserPassword(mView.getUserPassword());
        // The nickname comes from the view.
        registerApi.setUserNickname(mView.getUserName());
        IHttpUtils.request(activity, registerApi);
    }

    /**
     * 显示服务条例
     */
    @Override
    public void showServiceItem(RegisterInfoActivity activity) {
        // Opens the in-app web page at the terms-of-service address from BaseConstants.
        WebActivity.show(activity, BaseConstants.getTermsOfServiceUrl());
    }

    /**
     * ----------------------------- Listener -----------------------------
     */

    HttpOnNextListener verifyCodeListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object response) {
            // The countdown starts only once the server accepts the verify-code request.
            mView.sendSuccess();
            startTime();
        }
    };

    HttpOnNextListener registerListener = new HttpOnNextListener<UserModel>() {
        @Override
        public void onNext(UserModel userModel) {
            mView.registerSuccess(userModel);
        }
    };
}

/*
 * Drives the reset-password screen: requesting a verify code, counting down before another may be
 * sent, submitting the new password and toggling password visibility. A successful verify-code
 * request tells the view and starts a 60-second countdown, whose ticks go to the handler. The
 * handler shows the remaining seconds, or -1 when the count ends, and resets the count to 60.
 * updatePwd sends the area, number, verify code and password only after the view's own checks
 * pass.
 */
package com.telrero.branorex.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.telrero.branorex.http.api.user.ForgetPwdVerifyCodeApi;
import com.telrero.branorex.http.api.user.UpdatePwdByVerifyCodeApi;
import com.telrero.branorex.mvp.contract.PwdSettingContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 密码设置Presenter
 */
public class PwdSettingPresenterImpl implements PwdSettingContract.PwdSettingPresenter {

    PwdSettingContract.View mView;
    /**
     * Tracks what the view currently shows so changeInputType can flip it; it starts hidden.
     */
    private boolean passwordVisible = false;

    /**
     * Seconds left in the countdown; lowered by startTime's runnable and restored to 60 by the
     * handler when the count ends.
     */
    private int time = 60;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 shows the remaining seconds; code 1 passes -1 to mark the end, then resets
            // time so the next startTime counts from 60 again.
            switch (msg.what) {
                case 0:
                    // If the view was detached and mView is null, the exception is caught and
                    // printed, so the handler carries on.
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
    public void attachView(PwdSettingContract.View mView) {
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
                // time is lowered before it is tested, so from 60 the view is sent 59 down to 1
                // with code 0, and the 60th tick brings time to 0 and sends code 1 without
                // rescheduling.
                time--;
                if (time <= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                    // Only the first tick runs on the new thread; each later one is posted to
                    // handler and runs one second later on its thread.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void getVerify(RxAppCompatActivity activity, String phoneArea, String phoneNumber) {
        ForgetPwdVerifyCodeApi forgetPwdVerifyCodeApi = new ForgetPwdVerifyCodeApi(verifyCodeListener, activity);
        forgetPwdVerifyCodeApi.setUserPhoneArea(phoneArea);
        forgetPwdVerifyCodeApi.setUserPhoneNumber(phoneNumber);
        IHttpUtils.request(activity, forgetPwdVerifyCodeApi);
    }

    @Override
    public void updatePwd(RxAppCompatActivity activity, String phoneArea, String phoneNumber) {
        // Nothing is sent when the view's checkData fails; the verify code and password are read
        // from the view only after that check.
        if (!mView.checkData()) {
            return;
        }

        UpdatePwdByVerifyCodeApi updatePwdApi = new UpdatePwdByVerifyCodeApi(updatePwdListener, activity);
        updatePwdApi.setUserPhoneArea(phoneArea);
        updatePwdApi.setUserPhoneNumber(phoneNumber);
        updatePwdApi.setVerifyCode(mView.getVerifyCode());
        updatePwdApi.setUserPassword(mView.getPassword());
        IHttpUtils.request(activity, updatePwdApi);
    }

    /**
     * Switch password visibility
     */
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


    /**
     * The countdown starts only after the server accepts the verify-code request, not when
     * getVerify is called.
     */
    HttpOnNextListener verifyCodeListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object response) {
            mView.sendSuccess();
            startTime();
        }
    };

    private HttpOnNextListener updatePwdListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object object) {
            mView.updateSuccess();
        }
    };

}

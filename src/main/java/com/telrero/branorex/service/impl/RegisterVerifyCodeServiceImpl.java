/*
 * Checks the area code and phone number, showing a toast and stopping on bad input, and otherwise
 * sends a registration verification-code request whose result reaches the given listener.
 */
package com.telrero.branorex.service.impl;

import android.content.Context;

import com.telrero.branorex.R;
import com.telrero.branorex.http.api.user.RegisterVerifyCodeApi;
import com.telrero.branorex.service.RegisterVerifyCodeService;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import branorex.telrero.com.common.utils.IToastUtils;

public class RegisterVerifyCodeServiceImpl implements RegisterVerifyCodeService {

    @Override
    public void getVerify(RxAppCompatActivity activity, HttpOnNextListener listener,
                          Integer area, String phone) {
        // checkParams returns true when the input is rejected, so true means stop here.
        if (checkParams(activity, area, phone)) {
            return;
        }
        RegisterVerifyCodeApi registerVerifyCodeApi = new RegisterVerifyCodeApi(listener, activity);
        registerVerifyCodeApi.setUserPhoneArea(String.valueOf(area));
        registerVerifyCodeApi.setUserPhoneNumber(phone);
        IHttpUtils.request(activity, registerVerifyCodeApi);
    }

    /**
     * Rejects a null area or a phone shorter than six characters, e.g. "12345" fails and "123456"
     * passes; phone must not be null, since its length is read directly.
     */
    private boolean checkParams(Context mContext, Integer area, String phone) {
        if (area == null) {
            IToastUtils.showToast(mContext
                    , mContext.getString(R.string.alert_area_error));
            return true;
        }
        if (phone.length() < 6) {
            IToastUtils.showToast(mContext
                    , mContext.getString(R.string.alert_phone_number_error));
            return true;
        }
        return false;
    }
}

/*
 * Declares the request for a registration verification code for a phone number, with the result
 * delivered to the given listener.
 */
package com.telrero.branorex.service;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public interface RegisterVerifyCodeService {

    void getVerify(RxAppCompatActivity activity, HttpOnNextListener listener,
                   Integer area, String phone);

}

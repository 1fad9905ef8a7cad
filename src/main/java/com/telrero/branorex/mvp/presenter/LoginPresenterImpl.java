/*
 * Keeps only the attach and detach lifecycle for the login view, adding nothing beyond storing and
 * clearing mView.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.LoginContract;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    LoginContract.View mView;

    @Override
    public void attachView(LoginContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }


}

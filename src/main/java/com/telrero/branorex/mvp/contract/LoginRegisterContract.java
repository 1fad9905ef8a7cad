/*
 * MVP contract where the presenter fetches countries and the view receives the CountryResult.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.CountryResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class LoginRegisterContract {

    public interface View extends BaseView {

        void getCountryResult(CountryResult body);

    }

    /**
     * Same simple name as LoginContract.LoginPresenter, so only the outer class tells them apart.
     */
    public interface LoginPresenter extends BasePresenter<LoginRegisterContract.View> {

        void getCountry(RxAppCompatActivity activity);

    }
}

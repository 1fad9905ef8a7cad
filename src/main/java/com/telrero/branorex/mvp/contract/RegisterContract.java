/*
 * MVP contract for the first registration step. The view supplies the phone number and shows the
 * chosen country. The presenter sets or picks a country and requests a verification code for it.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telrero.branorex.http.model.CountryModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class RegisterContract {

    public interface View extends BaseView {

        void showRegisterInfo();

        void setCountry(CountryModel country);

        String getPhoneNumber();
    }

    public interface RegisterPresenter extends BasePresenter<RegisterContract.View> {

        void initCountry(CountryModel country, Context context);

        /**
         * The country is passed in and not read from the view.
         */
        void getVerify(RxAppCompatActivity activity, CountryModel country);

        void selectCountry(Fragment fragment);

        /**
         * Three-argument overload that adds countryId, matching LoginInfoContract's initCountry
         * pair.
         */
        void initCountry(Context context, CountryModel country, String countryId);
    }
}

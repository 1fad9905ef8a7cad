/*
 * MVP contract for the forgot-password screen. The view supplies phone and area and validates
 * input. The presenter loads countries, picks one and requests a verification code, after which
 * the view can show the password setting.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.http.model.CountryModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class ForgetPwdContract {

    public interface View extends BaseView {

        String getPhone();

        void setCountry(CountryModel countryModel);

        /**
         * Returns a String here, while LoginInfoContract's getArea returns an Integer.
         */
        String getArea();

        boolean checkData();

        void showPwdSetting();

        void initCountry(String countryId);

    }

    public interface ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> {

        /**
         * Country comes first and context second, the reverse of the three-argument initCountry in
         * other contracts.
         */
        void initCountry(CountryModel country, Context context);

        void getCountry(RxAppCompatActivity activity);

        void getVerify(RxAppCompatActivity activity);

        void selectCountry(RxAppCompatActivity activity);
    }

}

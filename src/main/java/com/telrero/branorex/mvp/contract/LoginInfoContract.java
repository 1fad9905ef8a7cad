/*
 * MVP contract for phone and password login. The view supplies phone, area and password, validates
 * input and toggles password visibility. The presenter picks and sets the country, logs in and
 * passes the UserModel to loginSuccess, and loads history for a user id.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class LoginInfoContract {

    public interface View extends BaseView {

        String getPhone();

        void setCountry(CountryModel countryModel);

        boolean checkData();

        /**
         * Returns an Integer here, while ForgetPwdContract's getArea returns a String.
         */
        Integer getArea();

        String getPassword();

        void loginSuccess(UserModel body);

        void showPassword();

        void hidePassword();

    }

    public interface LoginInfoPresenter extends BasePresenter<LoginInfoContract.View> {

        /**
         * The two initCountry overloads differ in argument order, and this one also takes the
         * country id.
         */
        void initCountry(Context context, CountryModel country, String countryId);

        /**
         * Takes the concrete LoginFragment rather than a general Fragment.
         */
        void selectCountry(LoginFragment fragment);

        void initCountry(CountryModel country, Context context);

        void login(RxAppCompatActivity activity);

        void showServiceItem(Context context);

        void changeInputType();

        /**
         * userId is a String, like LoginManager.getUserId's result.
         */
        void initHistory(Context context, String userId);
    }
}

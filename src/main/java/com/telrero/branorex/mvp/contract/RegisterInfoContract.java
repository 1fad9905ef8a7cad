/*
 * MVP contract for the registration details step. The view supplies user name, password and code,
 * validates them, and shows a countdown through setText(int). The presenter registers with an
 * Integer phone area and a String number, requests codes and toggles password visibility.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.mvp.ui.activity.RegisterInfoActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class RegisterInfoContract {

    public interface View extends BaseView {

        String getUserPassword();

        String getUserName();

        String getVerifyCode();

        boolean checkData();

        void registerSuccess(UserModel body);

        void sendSuccess();

        void setText(int time);

        void showPassword();

        void hidePassword();

    }

    public interface RegisterInfoPresenter extends BasePresenter<RegisterInfoContract.View> {

        /**
         * Takes the concrete RegisterInfoActivity, while getVerify takes any RxAppCompatActivity.
         */
        void register(RegisterInfoActivity activity, Integer phoneArea, String phoneNumber);

        /**
         * phoneArea is an Integer and may be null.
         */
        void getVerify(RxAppCompatActivity activity, Integer phoneArea, String phoneNumber);

        void startTime();

        /**
         * Also takes the concrete RegisterInfoActivity.
         */
        void showServiceItem(RegisterInfoActivity activity);

        void changeInputType();

    }
}

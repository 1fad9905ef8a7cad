/*
 * MVP contract for setting a new password with a verification code. The presenter gets phone area
 * and number as Strings for both the verify and update calls. startTime pairs with the view's
 * setText(int).
 */
package com.telrero.branorex.mvp.contract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class PwdSettingContract {

    public interface View extends BaseView {

        String getVerifyCode();

        boolean checkData();

        String getPassword();

        void sendSuccess();

        void updateSuccess();

        /**
         * The int passed is a time value.
         */
        void setText(int time);

        void showPassword();

        void hidePassword();

    }

    public interface PwdSettingPresenter extends BasePresenter<PwdSettingContract.View> {

        /**
         * updatePwd and getVerify both take the phone area and number from the caller, not from
         * the view.
         */
        void updatePwd(RxAppCompatActivity activity, String phoneArea, String phoneNumber);

        void getVerify(RxAppCompatActivity activity, String phoneArea, String phoneNumber);

        void startTime();

        void changeInputType();

    }

}

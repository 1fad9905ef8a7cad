/*
 * Declares the view and presenter pair for changing the password. The view hands over the old
 * password and the new one entered twice, and has an updateSuccess callback. The presenter's
 * single updatePwd call takes an RxAppCompatActivity.
 */
package com.telrero.branorex.mvp.contract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class UpdateUserPwdContract {

    public interface View extends BaseView {

        String getPwdOld();

        String getPwdNew();

        String getPwdNewRepeat();

        void updateSuccess();
    }

    public interface UpdateUserPwdPresenter extends BasePresenter<View> {

        void updatePwd(RxAppCompatActivity activity);
    }
}

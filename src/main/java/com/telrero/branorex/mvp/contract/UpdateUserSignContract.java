/*
 * Declares the view and presenter pair for editing the user's signature, in the same shape as the
 * user name contract. The view supplies the entered sign and receives updateSuccess. The presenter
 * reads the stored UserModel, refreshes login info and sends the update with an
 * RxAppCompatActivity.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.http.model.UserModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class UpdateUserSignContract {

    public interface View extends BaseView {

        String getUserSign();

        void updateSuccess();
    }

    public interface UpdateUserSignPresenter extends BasePresenter<View> {
        UserModel getUser(Context context);

        void updateLoginInfo(Context context);

        void updateUserSign(RxAppCompatActivity activity);
    }
}

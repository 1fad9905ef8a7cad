/*
 * Declares the view and presenter pair for editing the user name. The view supplies the entered
 * name and receives updateSuccess. The presenter reads the stored UserModel, refreshes login info
 * from a Context and sends the update with an RxAppCompatActivity.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.http.model.UserModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class UpdateUserNameContract {

    public interface View extends BaseView {

        String getUserName();

        void updateSuccess();
    }

    public interface UpdateUserNamePresenter extends BasePresenter<View> {

        UserModel getUser(Context context);

        void updateLoginInfo(Context context);

        void updateUserName(RxAppCompatActivity activity);
    }
}

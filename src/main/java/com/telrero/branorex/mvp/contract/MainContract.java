/*
 * MVP contract for the main screen. It covers login display, the drawer, a user info panel,
 * history and exit, and version checking. On an update, the view receives a VersionModel, and the
 * presenter's doUpdate handles it with an activity and a userCheck flag.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.VersionModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class MainContract {

    public interface View extends BaseView {

        void setActionBar(String title);

        /**
         * Two separate login entries, showLogin and showLoginView, with no arguments.
         */
        void showLogin();

        void showLoginView();

        void showUserInfo(UserModel userModel);

        void closeDrawer();

        void doUpdate(VersionModel body);

    }

    public interface MainPresenter extends BasePresenter<MainContract.View> {

        void showLogin(Context context);

        void initHistory(Context context);

        /**
         * Takes no arguments, so any delay value is inside the implementation.
         */
        void closeDrawerDelay();

        void checkLogin(Context context);

        void exitApp(RxAppCompatActivity activity);

        void checkVersion(RxAppCompatActivity activity);

        /**
         * userCheck is a separate flag beside the VersionModel.
         */
        void doUpdate(Activity activity, VersionModel body, boolean userCheck);

        void download(Context context);
    }
}

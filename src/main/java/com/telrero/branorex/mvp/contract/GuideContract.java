/*
 * MVP contract for the guide screen. Only the presenter declares methods: two ways to move on to
 * the main screen.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class GuideContract {

    public interface View extends BaseView {

    }

    public interface GuidePresenter extends BasePresenter<GuideContract.View> {

        void showMain(Activity activity);

        /**
         * Sits beside showMain, and both take only the Activity.
         */
        void showMainIgnoreGuide(Activity activity);
    }
}

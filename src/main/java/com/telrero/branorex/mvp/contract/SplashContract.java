/*
 * MVP contract for the splash screen. The presenter decides the next step, and the view shows
 * either the guide or the main screen.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class SplashContract {

    public interface View extends BaseView {

        void showGuide();

        void showMain();

    }

    public interface SplashPresenter extends BasePresenter<View> {

        /**
         * Takes an application Context and no activity.
         */
        void showNext(Context appContext);

    }
}

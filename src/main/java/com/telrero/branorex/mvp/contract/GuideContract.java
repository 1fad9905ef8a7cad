package com.telrero.branorex.mvp.contract;

import android.app.Activity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class GuideContract {

    public interface View extends BaseView {

    }

    /**
     * Both methods take an Activity, even though the parameter is named context.
     */
    public interface GuidePresenter extends BasePresenter<GuideContract.View> {

        void showMain(Activity context);

        void showMainIgnoreGuide(Activity context);
    }
}

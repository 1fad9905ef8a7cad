/*
 * Sends the guide screen on to the main activity, optionally first recording in preferences that
 * the guide was seen for the current app version.
 */
package com.telrero.branorex.mvp.presenter;

import android.app.Activity;

import com.telrero.branorex.mvp.contract.GuideContract;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.utils.ISpUtil;

import branorex.telrero.com.common.utils.ISystemUtils;

public class GuidePresenterImpl implements GuideContract.GuidePresenter {
    private GuideContract.View mView;

    @Override
    public void attachView(GuideContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void showMainIgnoreGuide(Activity activity) {
        // The flag is stored against the current version name, so each version is marked
        // separately.
        String versionName = ISystemUtils.getVersionName(activity);
        ISpUtil.getInstance(activity).setGuided(versionName, true);
        showMain(activity);
    }

    @Override
    public void showMain(Activity activity) {
        MainActivity.show(activity);
    }
}

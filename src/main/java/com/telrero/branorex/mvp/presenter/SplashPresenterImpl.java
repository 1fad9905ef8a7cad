/*
 * Chooses whether the splash screen moves to the guide or to the main screen. showNext picks the
 * guide only when the installed version name is listed in the versionName string array and the
 * guide has not been marked as seen for that version; every other case goes to main. The choice is
 * sent as a message delayed 200 ms to the handler, which calls the view only if it is still
 * attached.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telrero.branorex.R;
import com.telrero.branorex.mvp.contract.SplashContract;
import com.telrero.branorex.utils.ISpUtil;

import java.util.Arrays;
import java.util.List;

import branorex.telrero.com.common.utils.ISystemUtils;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    private SplashContract.View mView;
    public static final int MSG_SHOW_MAIN = 0;
    public static final int MSG_SHOW_GUIDE = 1;
    /**
     * Delay in milliseconds before the chosen screen opens.
     */
    public static final int DELAY_MILLIS = 200;

    @Override
    public void attachView(SplashContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void showNext(Context context) {

        List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.versionName));
        String currentVersion = ISystemUtils.getVersionName(context);

        // Example: with the array holding "2.0" and "2.1" and installed version "2.1", the guide
        // opens until getGuided("2.1") reports true; an installed "2.2" always goes to main.
        if (list.contains(currentVersion)) {  // 指定版本
            // The guided flag is looked up by version name, so each listed version is checked on
            // its own.
            boolean isGuided = ISpUtil.getInstance(context).getGuided(currentVersion);
            if (!isGuided) {  // 未进入过
                showGuide();
            } else {
                showMain();
            }
        } else {  // 其他版本
            showMain();
        }
    }

    /**
     * MSG_SHOW_MAIN opens the main page and MSG_SHOW_GUIDE opens the guide. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The screen may have closed within the delay.
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_MAIN:
                    mView.showMain();
                    break;
                case MSG_SHOW_GUIDE:
                    mView.showGuide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳指导页
     */
    private void showGuide() {
        handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, DELAY_MILLIS);
    }

    /**
     * 跳首页
     */
    private void showMain() {
        handler.sendEmptyMessageDelayed(MSG_SHOW_MAIN, DELAY_MILLIS);
    }
}

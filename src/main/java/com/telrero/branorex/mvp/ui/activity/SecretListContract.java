/*
 * Declares the MVP pairing for the secret list screen: an empty View interface built on BaseView
 * and an abstract presenter base typed to that View.
 */
package com.telrero.branorex.mvp.ui.activity;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class SecretListContract {

    public interface View extends BaseView {
    }


    public static abstract class SecretListPresenter extends BasePresenter<View> {

    }
}

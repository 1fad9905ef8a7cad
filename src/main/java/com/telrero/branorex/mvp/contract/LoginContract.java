/*
 * Empty MVP contract. View and presenter add nothing to BaseView and BasePresenter bound to this
 * View.
 */
package com.telrero.branorex.mvp.contract;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class LoginContract {

    public interface View extends BaseView {
    }

    public interface LoginPresenter extends BasePresenter<LoginContract.View> {

    }
}

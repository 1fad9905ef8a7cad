/*
 * Empty MVP contract. View and presenter add nothing to BaseView and BasePresenter bound to this
 * View.
 */
package com.telrero.branorex.mvp.contract;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class DemoContract {

    public interface View extends BaseView {

    }

    public interface DemoPresenter extends BasePresenter<DemoContract.View> {

    }
}

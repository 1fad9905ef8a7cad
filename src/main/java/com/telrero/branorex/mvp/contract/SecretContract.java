/*
 * Declares a view that can close its refresh indicator and fetch data, with a presenter that adds
 * nothing to its base class.
 */
package com.telrero.branorex.mvp.contract;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class SecretContract {
    public interface View extends BaseView {
        void closeRefresh();
        void fetchData();
    }

    public static abstract class SecretPresenter extends BasePresenter<SecretContract.View> {
    }
}

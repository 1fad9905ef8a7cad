/*
 * Minimal pair in which the presenter takes a text through changeText and the view displays a text
 * through showNewText.
 */
package com.telrero.branorex.mvp.contract;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class TestContract {
    public interface View extends BaseView {
        void showNewText(String text);
    }

    public static abstract class TestPresenter extends BasePresenter<TestContract.View> {
        public abstract void changeText(String text);
    }
}

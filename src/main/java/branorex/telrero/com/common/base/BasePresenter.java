/*
 * Stores the view given to attachView in mView and sets it back to null in detachView, so subclass
 * code that runs after detaching must check mView for null.
 */
package branorex.telrero.com.common.base;

import branorex.telrero.com.common.ui.BaseView;

/**
 * The abstract-class form of the presenter that some contracts extend: it keeps the attached view
 * in mView.
 */
public abstract class BasePresenter<T extends BaseView> implements branorex.telrero.com.common.presenter.BasePresenter<T> {
    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

/*
 * Only keeps the demo view between attachView and detachView, which resets it to null; nothing
 * else uses it.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.DemoContract;

public class DemoPresenterImpl implements DemoContract.DemoPresenter {

    private DemoContract.View mView;

    @Override
    public void attachView(DemoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

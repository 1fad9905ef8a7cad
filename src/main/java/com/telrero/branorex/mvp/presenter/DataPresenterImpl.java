/*
 * Only holds the data view between attachView and detachView, which resets it to null, and has no
 * other behaviour.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.DataContract;

public class DataPresenterImpl implements DataContract.DataPresenter {
    DataContract.View mView;

    @Override
    public void attachView(DataContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

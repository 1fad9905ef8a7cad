/*
 * Only holds the country list view between attachView and detachView, which resets it to null; it
 * has no other behaviour.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.CountryListContract;

public class CountryListPresenterRegisterImpl implements CountryListContract.CountryListPresenter {
    CountryListContract.View mView;

    @Override
    public void attachView(CountryListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

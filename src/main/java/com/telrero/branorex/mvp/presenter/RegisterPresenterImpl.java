/*
 * Handles the first registration step: choosing a country, which sets the phone area code, and
 * requesting a verify code for the entered number. The three-argument initCountry fills a model's
 * area and code from the country enum named by countryId, then calls the two-argument one. That
 * one falls back to a default country for a null model and passes the result to the view.
 * getVerify sends the chosen area with the phone number read from the view, and success moves the
 * view on to the registration-details step.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telrero.branorex.enums.CountryEnum;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.mvp.contract.RegisterContract;
import com.telrero.branorex.mvp.ui.activity.CountryListActivity;
import com.telrero.branorex.service.impl.RegisterVerifyCodeServiceImpl;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 注册页面P层
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    RegisterContract.View mView;

    @Override
    public void attachView(RegisterContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void selectCountry(Fragment fragment) {
        CountryListActivity.show(fragment);
    }


    @Override
    public void initCountry(CountryModel countryModel, Context context) {
        if (countryModel == null) {
            countryModel = initDefaultCountry();
        }
        mView.setCountry(countryModel);

    }

    @Override
    public void initCountry(Context context, CountryModel model, String countryId) {
        CountryModel countryModel;
        // valueOf throws IllegalArgumentException when countryId matches no constant name.
        CountryEnum countryEnum = CountryEnum.valueOf(countryId);

        // A passed model is changed in place, so the caller's object gets the new area and code; a
        // null model is replaced by a fresh one.
        if (model == null) {
            countryModel = new CountryModel();
        } else {
            countryModel = model;
        }
        countryModel.area = countryEnum.getArea();
        countryModel.code = countryEnum.getCode();

        // The model is never null here, so the default-country fallback does not apply on this
        // path.
        initCountry(countryModel, context);
    }

    @Override
    public void getVerify(RxAppCompatActivity activity, CountryModel countryModel) {
        RegisterVerifyCodeServiceImpl service = new RegisterVerifyCodeServiceImpl();
        // countryModel must not be null; only its area is sent, with the phone number taken from
        // the view.
        service.getVerify(activity, verifyCodeListener, countryModel.area, mView.getPhoneNumber());
    }

    /**
     * 初始化默认国家
     */
    private CountryModel initDefaultCountry() {
        // Both code and area are set, as on the enum-based path, so the view receives a model with
        // both fields filled.
        CountryModel model = new CountryModel();
        model.code = "+886";
        model.area = 886;
        return model;
    }

    /**
     * ----------------------------- Listener -----------------------------
     */

    HttpOnNextListener verifyCodeListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object response) {
            mView.showRegisterInfo();
        }
    };

}

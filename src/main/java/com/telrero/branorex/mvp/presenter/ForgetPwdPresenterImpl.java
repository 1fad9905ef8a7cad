/*
 * Drives the forgot-password screen. It fetches the server's country id, turns it through
 * CountryEnum into a CountryModel for the view, and requests a verification code for the entered
 * phone number. Network replies arrive through the two listener fields, which call straight back
 * into the attached view. So attachView must run before any request, and the view must still be
 * attached when a reply comes in.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.enums.CountryEnum;
import com.telrero.branorex.http.api.system.GetCountryApi;
import com.telrero.branorex.http.api.user.ForgetPwdVerifyCodeApi;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.http.model.CountryResult;
import com.telrero.branorex.mvp.contract.ForgetPwdContract;
import com.telrero.branorex.mvp.ui.activity.CountryListActivity;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class ForgetPwdPresenterImpl implements ForgetPwdContract.ForgetPwdPresenter {

    /**
     * Handles the country lookup reply by passing only data.country_id on to the view's
     * initCountry.
     */
    private HttpOnNextListener onNextListener = new HttpOnNextListener<CountryResult>() {
        @Override
        public void onNext(CountryResult countryResult) {
            mView.initCountry(countryResult.data.country_id);
        }
    };
    /**
     * Runs once the verification-code request succeeds; the response body is ignored and the view
     * moves on to password setting.
     */
    HttpOnNextListener verifyCodeListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            mView.showPwdSetting();
        }
    };
    ForgetPwdContract.View mView;

    @Override
    public void attachView(ForgetPwdContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getCountry(RxAppCompatActivity activity) {
        GetCountryApi countryApi = new GetCountryApi(onNextListener, activity);
        IHttpUtils.request(activity, countryApi);
    }

    public void initCountry(Context context, CountryModel newCountry, String countryId) {
        // valueOf needs an exact constant name: an id matching no CountryEnum constant throws
        // IllegalArgumentException, and a null id throws NullPointerException.
        CountryEnum countryEnum = CountryEnum.valueOf(countryId);
        if (newCountry == null) {
            newCountry = new CountryModel();
        }
        newCountry.area = countryEnum.getArea();
        newCountry.code = countryEnum.getCode();
        initCountry(newCountry, context);
    }

    @Override
    public void initCountry(CountryModel newCountry, Context context) {
        // With no model given, the fixed code and area from initDefaultCountry are used instead.
        if (newCountry == null) {
            newCountry = initDefaultCountry();
        }
        mView.setCountry(newCountry);
    }

    @Override
    public void selectCountry(RxAppCompatActivity activity) {
        CountryListActivity.show(activity);
    }

    @Override
    public void getVerify(RxAppCompatActivity activity) {
        // Validation lives in the view; when checkData fails, no request is sent.
        if (!mView.checkData()) {
            return;
        }
        ForgetPwdVerifyCodeApi verifyCodeApi = new ForgetPwdVerifyCodeApi(verifyCodeListener, activity);
        verifyCodeApi.setUserPhoneArea(mView.getArea());
        verifyCodeApi.setUserPhoneNumber(mView.getPhone());
        IHttpUtils.request(activity, verifyCodeApi);
    }

    private CountryModel initDefaultCountry() {
        CountryModel defaultModel = new CountryModel();
        defaultModel.code = "+886";
        defaultModel.area = 886;
        return defaultModel;
    }
}

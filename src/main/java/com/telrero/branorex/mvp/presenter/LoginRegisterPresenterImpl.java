/*
 * Fetches the country result for the login and register screen and passes the whole CountryResult
 * to the attached view.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.http.api.system.GetCountryApi;
import com.telrero.branorex.http.model.CountryResult;
import com.telrero.branorex.mvp.contract.LoginRegisterContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class LoginRegisterPresenterImpl implements LoginRegisterContract.LoginPresenter {

    LoginRegisterContract.View mView;

    @Override
    public void attachView(LoginRegisterContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Unlike the forgot-password presenter, this forwards the whole result rather than just its
     * country_id; the view must still be attached when the reply arrives.
     */
    private HttpOnNextListener onNextListener = new HttpOnNextListener<CountryResult>() {
        @Override
        public void onNext(CountryResult countryResult) {
            mView.getCountryResult(countryResult);
        }
    };

    @Override
    public void getCountry(RxAppCompatActivity activity) {
        // Each call builds a new request bound to the given activity.
        GetCountryApi countryApi = new GetCountryApi(onNextListener, activity);
        IHttpUtils.request(activity, countryApi);
    }
}

/*
 * Requests a country result from the system service's getCountryByIp endpoint; it takes no
 * parameters, so the request can start right after construction.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetCountryApi extends BaseApi {

    public GetCountryApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // The progress flag is off for this lookup.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpSystemService(retrofit)
                .getCountryByIp();
    }

}

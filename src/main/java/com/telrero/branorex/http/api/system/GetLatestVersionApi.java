/*
 * Builds the request for the latest version, returning the system service's getLatestVersionApi
 * call for the Retrofit instance it receives; no parameters are sent.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLatestVersionApi extends BaseApi {

    public GetLatestVersionApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Both flags are set after super(...), so they replace BaseApi's constructor defaults:
        // progress display off, cancel flag on.
        setShowProgress(false);
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpSystemService(retrofit).getLatestVersionApi();
    }

}

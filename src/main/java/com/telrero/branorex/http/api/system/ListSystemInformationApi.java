/*
 * Builds the request for the system information list, returning the system service's
 * listSystemInformation call for the Retrofit instance it receives; no parameters are sent and
 * progress display is off.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ListSystemInformationApi extends BaseApi {

    public ListSystemInformationApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpSystemService(retrofit).listSystemInformation();
    }

}

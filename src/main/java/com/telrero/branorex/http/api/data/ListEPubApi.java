/*
 * Builds the request for the epub list: BaseApi keeps the listener and activity it is given, and
 * getObservable returns the data service's listEPub call made from the Retrofit instance it
 * receives.
 */
package com.telrero.branorex.http.api.data;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ListEPubApi extends BaseApi {

    public ListEPubApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Runs after super(...), so this replaces any progress default BaseApi sets.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpDataService(retrofit).listEPub();
    }

}

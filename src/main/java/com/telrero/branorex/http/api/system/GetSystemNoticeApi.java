/*
 * Builds the request for the system notice, returning the system service's getSystemNotice call
 * for the Retrofit instance it receives; no parameters are sent.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetSystemNoticeApi extends BaseApi {

    public GetSystemNoticeApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Set after super(...), so these replace BaseApi's defaults: progress display off, cancel
        // flag on.
        setShowProgress(false);
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpSystemService(retrofit).getSystemNotice();
    }

}

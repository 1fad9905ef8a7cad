/*
 * Builds the request that counts unread live comments, returning the live service's call for the
 * Retrofit instance it is handed; it sends no parameters.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class CountLiveCommentUnreadNumApi extends BaseApi {

    public CountLiveCommentUnreadNumApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Both flags are set after super(...), so they override whatever defaults BaseApi's
        // constructor applies.
        setShowProgress(false);
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpLiveService(retrofit).countLiveCommentUnreadNum();
    }

}

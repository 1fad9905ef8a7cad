/*
 * Builds the request for one live comment by id: the caller sets liveCommentId through the
 * Lombok-generated setter, then getObservable passes it to the live service's getLiveComment call.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import lombok.Setter;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLiveCommentApi extends BaseApi {
    /**
     * Null until setLiveCommentId is called, and handed to the service unchecked, so it must be
     * set before the request is built.
     */
    @Setter
    private Integer liveCommentId;

    public GetLiveCommentApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpLiveService(retrofit).getLiveComment(liveCommentId);
    }

}

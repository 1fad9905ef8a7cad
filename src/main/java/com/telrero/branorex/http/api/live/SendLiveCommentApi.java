/*
 * Builds the request that sends a live comment: the caller sets the lesson id and comment text
 * through Lombok-generated setters, and getObservable passes both, lesson id first, to the live
 * service's sendLiveComment call.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import lombok.Setter;

import retrofit2.Retrofit;

import rx.Observable;

public class SendLiveCommentApi extends BaseApi {
    /**
     * Both fields start null and nothing checks them, so a request built before both setters run
     * passes null to sendLiveComment.
     */
    @Setter
    private Integer liveLessonId;
    @Setter
    private String liveCommentContent;

    public SendLiveCommentApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpLiveService(retrofit).sendLiveComment(liveLessonId, liveCommentContent);
    }

}

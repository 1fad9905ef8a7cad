/*
 * Fetches a live lesson's LiveBean from the live service by id. The caller sets the lesson id,
 * then the base class gets the Observable from getObservable with its Retrofit.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLiveLessonApi extends BaseApi {

    private Integer liveLessonId;

    public GetLiveLessonApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Turns the base-class progress flag on for this fetch.
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // liveLessonId is read here, not in the constructor, so setLiveLessonId must be called
        // before the request starts.
        return HttpInstance.getHttpLiveService(retrofit)
                .getLiveLesson(liveLessonId);
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

}

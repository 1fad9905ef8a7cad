/*
 * Asks the live service for a lesson's status, which comes back as an Integer inside the result
 * wrapper; the lesson id is set first and read when the base class requests the Observable.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLiveLessonStatusApi extends BaseApi {

    private Integer liveLessonId;

    public GetLiveLessonStatusApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Turns the base-class progress flag on for the status check.
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A lesson id never set is null, and Retrofit then sends no liveLessonId at all.
        return HttpInstance.getHttpLiveService(retrofit)
                .getLiveLessonStatus(liveLessonId);
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

}

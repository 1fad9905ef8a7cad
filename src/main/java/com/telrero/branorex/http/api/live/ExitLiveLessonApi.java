/*
 * Sends the exit request for one live lesson; the lesson id is set through the setter and read
 * when the base class asks for the Observable.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class ExitLiveLessonApi extends BaseApi {

    private Integer liveLessonId;

    public ExitLiveLessonApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // The progress flag is off here, unlike the question and lesson-fetch requests.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit leaves a null liveLessonId out of the query, so the id must be set first.
        return HttpInstance.getHttpLiveService(retrofit)
                .exitLiveLesson(liveLessonId);
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

}

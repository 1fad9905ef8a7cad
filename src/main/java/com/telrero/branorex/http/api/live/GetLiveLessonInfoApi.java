/*
 * Fetches lesson info from the live service's getLiveLessonInfo endpoint, which returns the same
 * LiveBean type as getLiveLesson; the id set beforehand is read when the base class builds the
 * Observable.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLiveLessonInfoApi extends BaseApi {

    private Integer liveLessonId;

    public GetLiveLessonInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // The progress flag is off for this request.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Uses whatever id is stored when this runs, so setLiveLessonId must come first.
        return HttpInstance.getHttpLiveService(retrofit)
                .getLiveLessonInfo(liveLessonId);
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

}

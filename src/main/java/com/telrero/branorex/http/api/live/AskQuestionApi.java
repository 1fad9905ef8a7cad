/*
 * Submits a question for a live lesson. The caller builds the request with a listener and an
 * activity, then sets the lesson id and the question text. The base class then calls getObservable
 * with its Retrofit, which runs the call through the live service.
 */
package com.telrero.branorex.http.api.live;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class AskQuestionApi extends BaseApi {

    private Integer liveLessonId;
    private String liveQuestionContent;

    public AskQuestionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Turns the base-class progress flag on for this request.
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpLiveService(retrofit)
                .askQuestion(liveLessonId, liveQuestionContent);
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public void setLiveQuestionContent(String liveQuestionContent) {
        this.liveQuestionContent = liveQuestionContent;
    }

}

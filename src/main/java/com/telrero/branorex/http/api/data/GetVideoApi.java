/*
 * Wraps the data service's getVideo call for BaseApi, with the show-progress flag turned on.
 * getObservable takes the shared service from HttpInstance, so the Retrofit passed in matters only
 * if no data service exists yet.
 */
package com.telrero.branorex.http.api.data;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetVideoApi extends BaseApi {

    private Integer videoChapterId;

    public GetVideoApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return HttpInstance.getHttpDataService(retrofit).getVideo(videoChapterId);
    }

    /**
     * The video chapter id passed to getVideo, null if skipped.
     */
    public void setVideoChapterId(Integer videoChapterId) {
        // Overwrites any earlier id; the latest value is what getObservable sends.
        this.videoChapterId = videoChapterId;
    }
}

/*
 * Wraps the data service's getDataAudio call for BaseApi, with the show-progress flag turned off.
 * Set dataId before the request runs.
 */
package com.telrero.branorex.http.api.data;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetDataAudioApi extends BaseApi {

    private Integer dataId;

    public GetDataAudioApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Takes the shared service from HttpInstance and passes dataId as it stands, null if never
        // set.
        return HttpInstance.getHttpDataService(retrofit).getDataAudio(dataId);
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }
}

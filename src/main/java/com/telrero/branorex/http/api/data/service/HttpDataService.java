/*
 * Declares the Retrofit endpoints for audio and video data, their chapters, followed items and
 * EPub entries. Each method is a POST whose path is relative to the Retrofit base URL. Each
 * Observable yields the server payload wrapped in BaseResultEntity. An implementation comes from a
 * Retrofit instance, and the request runs only when the Observable is subscribed. Ids travel as
 * URL query parameters, not in a request body.
 */
package com.telrero.branorex.http.api.data.service;

import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.DataListBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.http.model.data.VideoListBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

import branorex.telrero.com.common.db.model.EPubBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpDataService {

    @POST("data/listDataAudio")
    public Observable<BaseResultEntity<DataListBean>> listDataAudio();

    @POST("data/listDataVideo")
    public Observable<BaseResultEntity<VideoListBean>> listDataVideo();

    /**
     * The id goes into the query string as dataId; Retrofit leaves out a query parameter whose
     * value is null, so a null id sends the request without it.
     */
    @POST("data/listAudioChapter")
    public Observable<BaseResultEntity<List<AudioChapterBean>>> listAudioChapter(@Query("dataId") Integer dataId);

    @POST("data/listVideoChapter")
    public Observable<BaseResultEntity<List<VideoChapterBean>>> listVideoChapter(@Query("dataId") Integer dataId);

    @POST("data/getDataAudio")
    public Observable<BaseResultEntity<DataBean>> getDataAudio(@Query("dataId") Integer dataId);

    @POST("data/getDataVideo")
    public Observable<BaseResultEntity<DataBean>> getDataVideo(@Query("dataId") Integer dataId);

    @POST("data/getAudio")
    public Observable<BaseResultEntity<AudioChapterBean>> getAudio(@Query("audioChapterId") Integer audioChapterId);

    @POST("data/getVideo")
    public Observable<BaseResultEntity<VideoChapterBean>> getVideo(@Query("videoChapterId") Integer videoChapterId);

    @POST("data/listFocusData")
    public Observable<BaseResultEntity<List<DataBean>>> listFocusData();

    @POST("data/listEPub")
    public Observable<BaseResultEntity<List<EPubBean>>> listEPub();

    /**
     * The payload is typed as plain Object, so no model class is bound to this response.
     */
    @POST("data/focusData")
    public Observable<BaseResultEntity<Object>> focusData(@Query("dataId") Integer dataId);

    @POST("data/focusDataCancel")
    public Observable<BaseResultEntity<Object>> focusDataCancel(@Query("dataId") Integer dataId);
}

/*
 * Declares the Retrofit POST endpoints under live/ for lesson status and details, questions,
 * exiting, and comments. All parameters travel as query strings, and each result arrives wrapped
 * in BaseResultEntity. The Api classes in the live package reach the lesson and question methods
 * through HttpInstance.getHttpLiveService.
 */
package com.telrero.branorex.http.api.live.servie;

import com.telrero.branorex.http.model.data.CommentReplyBean;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.http.model.data.LiveCommentBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface HttpLiveService {

    @POST("live/getLiveLessonStatus")
    public Observable<BaseResultEntity<Integer>> getLiveLessonStatus(@Query("liveLessonId") Integer liveLessonId);

    @POST("live/getLiveLesson")
    public Observable<BaseResultEntity<LiveBean>> getLiveLesson(@Query("liveLessonId") Integer liveLessonId);

    @POST("live/getLiveLessonInfo")
    public Observable<BaseResultEntity<LiveBean>> getLiveLessonInfo(@Query("liveLessonId") Integer liveLessonId);

    /**
     * The question text goes into the query string, so Retrofit URL-encodes it into the request
     * URL rather than sending a form body.
     */
    @POST("live/askQuestion")
    public Observable<BaseResultEntity> askQuestion(@Query("liveLessonId") Integer liveLessonId,
                                                    @Query("liveQuestionContent") String liveQuestionContent);

    /**
     * The wrapper is raw, with no payload type, so no model is bound to the response data.
     */
    @POST("live/exitLiveLesson")
    public Observable<BaseResultEntity> exitLiveLesson(@Query("liveLessonId") Integer liveLessonId);

    /**
     * Takes no arguments, so the set of comments returned is chosen entirely on the server side.
     */
    @POST("live/listLiveComment")
    public Observable<BaseResultEntity<List<LiveCommentBean>>> listLiveComment();

    @POST("live/getLiveComment")
    public Observable<BaseResultEntity<CommentReplyBean>> getLiveComment(@Query("liveCommentId") Integer liveCommentId);

    /**
     * The unread count arrives as an Integer payload.
     */
    @POST("live/countLiveCommentUnreadNum")
    public Observable<BaseResultEntity<Integer>> countLiveCommentUnreadNum();

    @POST("live/sendLiveComment")
    public Observable<BaseResultEntity> sendLiveComment(@Query("liveLessonId") Integer liveLessonId,
                                                        @Query("liveCommentContent") String liveCommentContent);
}

/*
 * MVP contract for the live screen. The presenter supplies the player library's listeners for size
 * change, error, info, completion and prepared. It handles orientation switches, the question
 * sending and lesson loading calls, and the background and foreground calls. It manages three
 * named sets: initObserver/startObserver/stopObserver, startRunnable/stopRunnable and
 * initGravity/registerGravity/destroyGravity. Many view methods mirror presenter methods of the
 * same name, such as reloadSource, runInBackground and registerGravity.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.ksyun.media.player.IMediaPlayer;
import com.telrero.branorex.http.model.data.LiveBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class LiveContract {

    public interface View extends BaseView {

        void finishActivity();

        /**
         * Receives the new width and height as ints.
         */
        void updateViewSize(int width, int height);

        void releaseVideo();

        void reloadSource();

        void runInBackground();

        void runInForeground();

        void onChange();

        void onVideoPrepared();

        /**
         * These three take isLandscape so the view can react for each orientation.
         */
        void showControl(boolean isLandscape);

        void closeKeyboard(boolean isLandscape);

        void sendQuestionSuccess(boolean isLandscape);

        void showLoading();

        void closeLoading();

        void showPortraitView();

        void showLandView();

        /**
         * Takes a LiveBean, the same type as loadLiveLesson.
         */
        void updateLiveLessonInfo(LiveBean body);

        void loadLiveLesson(LiveBean body);

        void showFinishView();

        void registerGravity();

        void destroyGravity();

        void hideControl();

        void getLiveLessonInfo();
    }


    public interface LivePresenter extends BasePresenter<LiveContract.View> {

        void initObserver(Context context);

        void startObserver();

        void stopObserver();

        void changeScreenLand(Activity activity);

        void changeScreenPortrait(Activity activity);

        void showControl();

        /**
         * liveId is an Integer and may be null.
         */
        void exitLive(RxAppCompatActivity activity, Integer liveId);

        /**
         * Both liveId and content are passed per call.
         */
        void sendQuestion(RxAppCompatActivity activity, Integer liveId, String content);

        void getLiveLesson(RxAppCompatActivity activity, Integer liveId);

        void finishLive(RxAppCompatActivity activity);

        /**
         * The five listener getters return the player's callback types, for the presenter to hand
         * to the player.
         */
        IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangeListener();

        IMediaPlayer.OnErrorListener onErrorListener();

        IMediaPlayer.OnInfoListener onInfoListener();

        IMediaPlayer.OnCompletionListener onCompletionListener();

        IMediaPlayer.OnPreparedListener onPreparedListener();

        void reloadSource();

        void onChanged();

        void runInBackground();

        void runInForeground();

        void startRunnable();

        void stopRunnable();

        void toggle();

        /**
         * isFullScreen is passed in by the caller.
         */
        void onSensorOrientationChanged(Activity activity, boolean isFullScreen);

        void onBackPressed(Activity activity);

        void getLiveLessonInfo(RxAppCompatActivity activity, Integer liveId);

        void initGravity(Activity activity);

        void registerGravity(Activity activity);

        /**
         * Registering takes an Activity, but destroying takes only a Context.
         */
        void destroyGravity(Context context);

    }

}

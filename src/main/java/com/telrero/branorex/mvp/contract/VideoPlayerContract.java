/*
 * Declares the view and presenter pair for the video player. The view reflects playback state:
 * start, progress, completion, pause, control visibility and a fetched VideoChapterBean. The
 * presenter fetches a chapter by id, drives playback and a timer, and requests and releases audio
 * focus. It reads or saves a resume anchor for a chapter, with the current position passed as a
 * long.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class VideoPlayerContract {

    public interface View extends BaseView {
        void start();

        void updateProgress();

        void complete();

        void pause();

        void hideControl();

        void showControl();

        void getVideoSuccess(VideoChapterBean videoChapterBean);
    }

    public interface VideoPlayerPresenter extends BasePresenter<View> {

        void getVideo(RxAppCompatActivity activity, Integer dataChapterId);

        void play(Context context);

        void start();

        void pause();

        void complete();

        void toggle();

        void stopTimer();

        void requestTheAudioFocus(Context context);

        void releaseTheAudioFocus();

        VideoBean initAnchor(Context context, Integer videoChapterId);

        void saveAnchor(Context context, DataBean dataBean, VideoChapterBean videoChapterBean, long current);
    }
}

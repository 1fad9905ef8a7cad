/*
 * Runs a video player screen. It shows the controls and hides them again on a delay, fetches a
 * chapter's video, runs a progress timer while playing, stores and loads playback bookmarks in a
 * local database, and manages audio focus. play requests focus and then calls start. start, pause
 * and complete each start or stop the timer as well as telling the view. A focus loss pauses and a
 * focus gain restarts through these same methods. The database manager and the AudioManager are
 * created on first use and then kept.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.telrero.branorex.db.manager.IVideoManager;
import com.telrero.branorex.db.manager.impl.IVideoManagerImpl;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.http.api.data.GetVideoApi;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.VideoPlayerContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Timer;
import java.util.TimerTask;

import branorex.telrero.com.common.utils.ILogUtils;

/**
 * 视频播放器P
 */
public class VideoPlayerPresenterImpl implements VideoPlayerContract.VideoPlayerPresenter {
    /**
     * Milliseconds before the shown controls hide themselves: 3000 ms is 3 s.
     */
    public final static int DELAY = 3000;
    private VideoPlayerContract.View mView;
    /**
     * True while the controls are shown. toggle and the auto-hide runnable both change it.
     */
    private boolean mVisible = false;
    /**
     * Created with no Looper, so the delayed hide runs on the thread that built the presenter.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private Timer timer;
    private TimerTask timerTask;
    private IVideoManager iVideoManager;//数据库操作
    private AudioManager audioManager;//音频管理

    /**
     * 获取视频成功回调
     */
    private HttpOnNextListener getVideoListener = new HttpOnNextListener<VideoChapterBean>() {
        @Override
        public void onNext(VideoChapterBean videoChapterBean) {
            mView.getVideoSuccess(videoChapterBean);
        }
    };

    /**
     * 依附于View层
     *
     * @param view
     */
    @Override
    public void attachView(VideoPlayerContract.View view) {
        mView = view;
    }

    /**
     * 解除绑定
     */
    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 界面控制切换
     */
    @Override
    public void toggle() {
        // Cancelling any pending hide first makes each show restart the countdown. For example, a
        // show at 0 s posts a hide for 3 s; a tap at 1 s hides the controls and drops that post; a
        // show at 2 s then hides them at 5 s.
        handler.removeCallbacks(runnable);
        if (mVisible) {
            mView.hideControl();
        } else {
            mView.showControl();
            if (runnable == null) {
                // Built once and reused, so that removeCallbacks finds the same instance that was
                // posted.
                runnable = () -> {
                    if (mView != null) {
                        mView.hideControl();
                        mVisible = false;
                    }
                };
            }
            handler.postDelayed(runnable, DELAY);
        }
        // Flipped after the branch: false means hidden, so it shows the controls and becomes true.
        // The runnable sets it back to false when it hides them itself.
        mVisible = !mVisible;
    }


    /**
     * 获取视频
     */
    @Override
    public void getVideo(RxAppCompatActivity context, Integer videoChapterId) {
        GetVideoApi api = new GetVideoApi(getVideoListener, context);
        api.setVideoChapterId(videoChapterId);
        IHttpUtils.request(context, api);
    }

    /**
     * 播放
     */
    @Override
    public void play(Context context){
        // Focus is requested before playback starts. Later focus changes call start or pause
        // through mAudioFocusChange.
        requestTheAudioFocus(context);
        start();
    }

    /**
     * 播放
     */
    @Override
    public void start() {
        startTimer();
        mView.start();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        stopTimer();
        mView.pause();
    }

    /**
     * 播放完成
     */
    @Override
    public void complete() {
        stopTimer();
        mView.complete();
    }

    private void startTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again. stopTimer nulls both so that
        // fresh ones are made here. A task still set is already scheduled: the timer runs.
        if (timerTask != null) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread, and reads mView at each
                    // tick.
                    mView.updateProgress();
                }
            };
        }
        // The first tick comes 300 ms after scheduling, then one every 300 ms until stopTimer
        // cancels it.
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 300, 300);
    }

    /**
     * 停止定时任务
     */
    @Override
    public void stopTimer() {
        // Both are cancelled and set to null, so the next startTimer builds a new Timer and task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 初始化视频信息和书签
     *
     * @param context
     * @param chapter_id
     */
    @Override
    public VideoBean initAnchor(Context context, Integer chapter_id) {
        // Finds the bookmark by chapter id and the current user's id. The manager is built with
        // the first context passed and reused after that.
        if (iVideoManager == null) {
            iVideoManager = new IVideoManagerImpl(context);
        }
        return iVideoManager.getVideoBean(chapter_id, LoginManager.getUserId(context));
    }

    /**
     * 保存書签
     *
     * @param context
     * @param dataBean
     * @param chapterBean
     * @param current     保存时间点
     */
    @Override
    public void saveAnchor(Context context, DataBean dataBean, VideoChapterBean chapterBean, long current) {
        if (iVideoManager == null) {
            iVideoManager = new IVideoManagerImpl(context);
        }
        // The record is built from the data, the chapter and the time point, and stamped with the
        // current user's id.
        VideoBean videoBean = getVideoBean(context, dataBean, chapterBean, current);
        iVideoManager.saveAnchor(videoBean);
    }

    /**
     * 申请音频焦点
     *
     * @param context
     */
    @Override
    public void requestTheAudioFocus(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Asks for lasting focus on the music stream; mAudioFocusChange receives any later change.
        audioManager.requestAudioFocus(
                mAudioFocusChange,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
    }

    /**
     * 解除获取音频焦点
     */
    @Override
    public void releaseTheAudioFocus() {
        // Before the first requestTheAudioFocus, audioManager is null and nothing is released.
        if (audioManager != null && mAudioFocusChange != null) {
            audioManager.abandonAudioFocus(mAudioFocusChange);
        }
    }

    @NonNull
    private VideoBean getVideoBean(Context context, DataBean dataBean, VideoChapterBean chapterBean, long current) {
        // Copies the data's id, title, cover and teacher name and the chapter's id, title and
        // duration into the bookmark, with current as the saved position.
        VideoBean videoBean = new VideoBean();
        videoBean.setData_id(dataBean.getDataId());
        videoBean.setData_name(dataBean.getDataTitle());
        videoBean.setData_cover(dataBean.getDataCover());
        videoBean.setTeacher_name(dataBean.getTeacherName());
        videoBean.setData_chapter_id(chapterBean.getVideoChapterId());
        videoBean.setData_chapter_name(chapterBean.getVideoChapterTitle());
        videoBean.setCurrent(current);
        videoBean.setDuration(chapterBean.getVideoAnnexDuration());
        videoBean.setUser_id(LoginManager.getUserId(context));
        return videoBean;
    }

    /**
     * 音频焦点变化监听
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A gain restarts the timer and the view. A lasting loss pauses and gives the focus
            // back. A short loss only pauses. A duck request is only logged, and playback goes on.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    ILogUtils.logE("AUDIOFOCUS_GAIN");
                    start();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    ILogUtils.logE("AUDIOFOCUS_LOSS");
                    pause();
                    audioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    ILogUtils.logE("AUDIOFOCUS_LOSS_TRANSIENT");
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    ILogUtils.logE("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };
}

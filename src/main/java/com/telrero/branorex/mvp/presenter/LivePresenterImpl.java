/*
 * Coordinates a live-lesson player screen. It supplies the media player listeners, tracks portrait
 * or landscape state, polls lesson info on a timer and sends lesson requests. Orientation changes
 * from buttons, the back key, the rotation-setting observer and the orientation sensor all end in
 * setLandscape, which swaps the layout and resets the playback controls. One Handler, bound to the
 * thread that builds the presenter, runs both the five-second info poll and the three-second
 * control auto-hide. Callbacks use mView directly, so the view must stay attached while playback,
 * timers and requests are active.
 */
package com.telrero.branorex.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;

import com.ksyun.media.player.IMediaPlayer;
import com.telrero.branorex.http.api.live.AskQuestionApi;
import com.telrero.branorex.http.api.live.ExitLiveLessonApi;
import com.telrero.branorex.http.api.live.GetLiveLessonApi;
import com.telrero.branorex.http.api.live.GetLiveLessonInfoApi;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.mvp.contract.LiveContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import branorex.telrero.com.common.observer.RotationObserver;
import branorex.telrero.com.common.utils.RotationUtils;
import branorex.telrero.com.common.utils.ScreenRotateUtil;

public class LivePresenterImpl implements LiveContract.LivePresenter, RotationObserver.OnRotationChange {
    private LiveContract.View mView;
    /**
     * Set only through setLandscape; it drives the layout choice, back-key handling and whether
     * the controls auto-hide.
     */
    private boolean isLandscape;
    private GetLiveLessonInfoApi getLiveLessonInfoApi;
    /**
     * Built lazily in toggle; it hides the controls three seconds after they are shown in
     * landscape.
     */
    private Runnable controlRunnable;
    public final static int WHAT_0 = 0;
    private int mVideoWidth;
    private int mVideoHeight;

    public LivePresenterImpl() {
    }

    @Override
    public void reloadSource() {
        mView.reloadSource();
    }

    @Override
    public void attachView(LiveContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            mView.onVideoPrepared();
            mView.closeLoading();
        }
    };

    @Override
    public IMediaPlayer.OnCompletionListener onCompletionListener() {
        return mOnCompletionListener;
    }

    @Override
    public IMediaPlayer.OnPreparedListener onPreparedListener() {
        return mOnPreparedListener;
    }

    @Override
    public IMediaPlayer.OnInfoListener onInfoListener() {
        return mOnInfoListener;
    }

    @Override
    public IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangeListener() {
        return mOnVideoSizeChangeListener;
    }

    @Override
    public IMediaPlayer.OnErrorListener onErrorListener() {
        return mOnErrorListener;
    }

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            mView.releaseVideo();
        }
    };

    /**
     * Any player error, whatever its codes, triggers a reload of the source through the view.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        reloadSource();
        return false;
    };


    @Override
    public void runInBackground() {
        mView.runInBackground();
    }

    @Override
    public void runInForeground() {
        mView.runInForeground();
    }

    private RotationObserver rotationObserver;

    /**
     * Must run before startObserver or stopObserver, since both use rotationObserver; the Handler
     * given to the observer is bound to the calling thread.
     */
    @Override
    public void initObserver(Context context) {
        rotationObserver = new RotationObserver(new Handler(), context.getContentResolver(), this);
    }

    @Override
    public void startObserver() {
        rotationObserver.startObserver();
    }

    @Override
    public void stopObserver() {
        rotationObserver.stopObserver();
    }

    /**
     * A rotation-setting change reapplies the current orientation, which refreshes the layout and
     * resets the controls without changing isLandscape.
     */
    @Override
    public void onChanged() {
        if (isLandscape) {
            setLandscape(true);
        } else {
            setLandscape(false);
        }
    }

    @Override
    public void initGravity(Activity activity) {
        // The gravity listener is registered through the view only when RotationUtils.getRotation
        // reports true; otherwise it is torn down.
        if (isRotation(activity)) {
            mView.registerGravity();
        } else {
            mView.destroyGravity();
        }
    }

    @Override
    public void registerGravity(Activity activity) {
        ScreenRotateUtil.getInstance(activity).register(activity);
    }

    @Override
    public void destroyGravity(Context context) {
        ScreenRotateUtil.getInstance(context).destroy();
    }


    @Override
    public void onSensorOrientationChanged(Activity activity, boolean isLandscape) {
        // A sensor reading is applied when it differs from the current orientation or when
        // getRotation is false. A matching reading while getRotation is true instead restarts
        // ScreenRotateUtil, undoing the stop done by a manual switch.
        if (this.isLandscape != isLandscape || !RotationUtils.getRotation(activity)) {
            setLandscape(isLandscape);
        } else {
            startGravity(activity);
        }
    }

    @Override
    public void changeScreenLand(Activity activity) {
        // The orientation is forced before the sensor helper is stopped;
        // onSensorOrientationChanged restarts the helper once the sensor agrees with the new
        // orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (isRotation(activity)) {
            stopGravity(activity);
        }
        setLandscape(true);
    }

    @Override
    public void changeScreenPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (isRotation(activity)) {
            stopGravity(activity);
        }
        setLandscape(false);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // In landscape the back key only returns to portrait; a second press from portrait
        // finishes the activity.
        if (isLandscape) {
            changeScreenPortrait(activity);
        } else {
            mView.finishActivity();
        }
    }


    @Override
    public void getLiveLesson(RxAppCompatActivity activity, Integer liveId) {
        GetLiveLessonApi getLiveLessonApi = new GetLiveLessonApi(getLiveLessonListener, activity);
        getLiveLessonApi.setLiveLessonId(liveId);
        IHttpUtils.request(activity, getLiveLessonApi);
    }

    @Override
    public void exitLive(RxAppCompatActivity activity, Integer liveId) {
        ExitLiveLessonApi exitLiveLessonApi = new ExitLiveLessonApi(exitLiveLessonListener, activity);
        exitLiveLessonApi.setLiveLessonId(liveId);
        IHttpUtils.request(activity, exitLiveLessonApi);
    }

    @Override
    public void sendQuestion(RxAppCompatActivity activity, Integer liveId, String content) {
        AskQuestionApi askQuestionApi = new AskQuestionApi(askQuestionListener, activity);
        askQuestionApi.setLiveLessonId(liveId);
        askQuestionApi.setLiveQuestionContent(content);
        IHttpUtils.request(activity, askQuestionApi);
    }

    @Override
    public void startRunnable() {
        // The first poll runs DELAY_MILLIS (5000 ms) after this call, not immediately.
        if (handler != null) {
            postRunnable(runnable);
        }
    }

    @Override
    public void stopRunnable() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    // Polls the live lesson info and reschedules itself
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Asks the view to trigger the info request, then reposts itself, giving one poll
            // every 5000 ms until stopRunnable removes it.
            mView.getLiveLessonInfo();
            postRunnable(this);
        }
    };

    @Override
    public void getLiveLessonInfo(RxAppCompatActivity activity, Integer liveId) {
        // The request object is created once, with the listener and activity of the first call,
        // and reused; later calls only replace the lesson id.
        if (getLiveLessonInfoApi == null) {
            getLiveLessonInfoApi = new GetLiveLessonInfoApi(getLiveLessonInfoListener, activity);
        }
        getLiveLessonInfoApi.setLiveLessonId(liveId);
        IHttpUtils.requestNormal(activity, getLiveLessonInfoApi);
    }

    @Override
    public void finishLive(RxAppCompatActivity activity) {
        // Shows the finish view, then stops polling so no further info requests go out, returns to
        // portrait only if needed, releases playback and stops the rotation observer.
        mView.showFinishView();
        stopRunnable();
        if (isLandscape) {
            changeScreenPortrait(activity);
        }
        mView.releaseVideo();
        stopObserver();
    }

    @Override
    public void showControl() {
        // Clearing mVisible makes toggle take its show branch, so the controls are forced visible,
        // and in landscape the three-second auto-hide is scheduled.
        mVisible = false;
        toggle();
    }

    /**
     * Tracks whether the controls are visible in landscape; toggle flips it after each show or
     * hide.
     */
    private boolean mVisible = true;

    @Override
    public void toggle() {
        mView.closeKeyboard(isLandscape);

        // In portrait the controls never auto-hide: any pending hide is cancelled, the controls
        // are shown and mVisible stays true.
        if (!isLandscape) {
            handler.removeCallbacks(controlRunnable);
            mView.showControl(isLandscape);
            mVisible = true;
            return;
        }

        // Cancels a pending hide so an earlier timer cannot hide controls shown by this call.
        handler.removeCallbacks(controlRunnable);
        if (mVisible) {
            mView.hideControl();
        } else {
            mView.showControl(isLandscape);
            if (controlRunnable == null) {
                controlRunnable = () -> {
                    // The check skips the hide if the view was detached during the three-second
                    // delay.
                    if (mView != null) {
                        mView.hideControl();
                        mVisible = false;
                    }
                };
            }
            handler.postDelayed(controlRunnable, 3000);
        }

        // Example: with the controls hidden in landscape (mVisible false), they are shown, a hide
        // is posted for 3000 ms and mVisible becomes true; the next tap hides them and sets it to
        // false.
        mVisible = !mVisible;
    }


    private HttpOnNextListener getLiveLessonListener = new HttpOnNextListener<LiveBean>() {
        @Override
        public void onNext(LiveBean liveBean) {
            mView.loadLiveLesson(liveBean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private HttpOnNextListener exitLiveLessonListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {

        }
    };

    private HttpOnNextListener getLiveLessonInfoListener = new HttpOnNextListener<LiveBean>() {
        @Override
        public void onNext(LiveBean liveBean) {
            mView.updateLiveLessonInfo(liveBean);
        }
    };

    private HttpOnNextListener askQuestionListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            mView.sendQuestionSuccess(isLandscape);
        }
    };

    /**
     * Created at construction, so it posts to the Looper of the constructing thread; both the poll
     * and the control auto-hide use it.
     */
    private Handler handler = new Handler();
    public final static int DELAY_MILLIS = 5 * 1000;

    private IMediaPlayer.OnInfoListener mOnInfoListener =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    // Buffering start and end switch the loading indicator on and off; other info
                    // codes are ignored.
                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mView.showLoading();
                            break;
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mView.closeLoading();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            };
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Zero or negative sizes are ignored, and the view is resized only on a real change;
            // for example, two callbacks reporting 1280x720 resize it once.
            if (width > 0 && height > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    mView.updateViewSize(mVideoWidth, mVideoHeight);
                }
            }
        }
    };

    private boolean isRotation(Context context) {
        return RotationUtils.getRotation(context);
    }

    /**
     * Every orientation path ends here: the state is recorded, the layout is swapped, then
     * showControl makes the controls visible for the new layout.
     */
    private void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (isLandscape) {
            mView.showLandView();
        } else {
            mView.showPortraitView();
        }
        showControl();
    }


    /**
     * Shared by the poll start and the self-rescheduling runnable, so both use the same 5000 ms
     * delay.
     */
    private void postRunnable(Runnable runnable) {
        handler.postDelayed(runnable, DELAY_MILLIS);
    }

    private void startGravity(Activity activity) {
        ScreenRotateUtil.getInstance(activity).start();
    }

    private void stopGravity(Activity activity) {
        ScreenRotateUtil.getInstance(activity).stop();
    }

    @Override
    public void onChange() {
        mView.onChange();
    }
}

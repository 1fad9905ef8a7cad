/*
 * Plays audio in an Android service that owns a single MediaPlayer. The audio is either a remote
 * chapter, fetched by id over HTTP and then streamed directly or through a caching proxy, or a
 * secret item, streamed with a bearer token. Commands arrive as EventBus events on the main
 * thread. Each load with a non-null item resets the player, clears prepared and stops the progress
 * timer, then prepares asynchronously; onPreparedListener then restores a saved position or starts
 * playback. State is shared through static fields and reported to
 * MediaServiceInstance.mediaService, and a Timer saves the position and reports progress every 300
 * ms while playing.
 */
package com.telrero.branorex.mvp.service;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.StatFs;

import android.support.v4.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.builder.impl.AudioBuilder;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.event.AudioCacheErrorRestartEvent;
import com.telrero.branorex.event.MediaDataSourceEvent;
import com.telrero.branorex.event.MediaModelEvent;
import com.telrero.branorex.event.MediaPauseEvent;
import com.telrero.branorex.event.MediaSeekToEvent;
import com.telrero.branorex.event.MediaSpeedEvent;
import com.telrero.branorex.event.MediaStartEvent;
import com.telrero.branorex.event.MediaStopEvent;
import com.telrero.branorex.event.RequestCheckSecretAuthEvent;
import com.telrero.branorex.event.SecretAuthUpdateEvent;
import com.telrero.branorex.event.SecretMediaDataSourceEvent;
import com.telrero.branorex.event.SecretMediaStartEvent;
import com.telrero.branorex.event.media.NotifyNextEvent;
import com.telrero.branorex.event.media.NotifyPauseEvent;
import com.telrero.branorex.event.media.NotifyPlayEvent;
import com.telrero.branorex.event.media.NotifyPreviousEvent;
import com.telrero.branorex.http.api.data.GetAudioApi;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.CacheDataManager;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.model.AudioModel;
import com.telrero.branorex.model.SecretAudioModel;
import com.telrero.branorex.service.impl.MediaServiceImpl.MediaServiceInstance;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.MediaNotifyUtils;
import com.telrero.branorex.utils.sp.SpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.utils.SdcardConfig;

/**
 * onBind returns null, so callers reach this service only by starting it, by EventBus events and
 * by its public static fields.
 */
public class IMediaServiceImpl extends Service implements IMediaService {
    private static final String TAG = IMediaServiceImpl.class.getSimpleName();

    /**
     * service是否启动
     */
    public static boolean isServiceStarted = false;

    /**
     * 播放状态
     * 0：正常 初次启动
     * 1：已加载音频
     * 2：播放
     * 3：暂停
     * 4：停止
     */
    public static int PLAY_STATUS = IMediaServiceImpl.NORMAL;
    /**
     * Values held in PLAY_STATUS; onErrorListener sets ERROR (6), beyond the five states listed in
     * the comment above.
     */
    public static final int NORMAL = 0;
    public static final int PREPARED = 1;
    public static final int PLAYING = 2;
    public static final int PAUSE = 3;
    public static final int STOP = 4;
    public static final int COMPLETE = 5;
    public static final int ERROR = 6;

    /**
     * Created once in onCreate and reused for every item through reset(); onDestroy releases it
     * and sets it to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Reloaded from SpManager at each completion, so a mode changed while an item plays takes
     * effect when that item ends.
     */
    private int mediaModel;

    /**
     * Whether playback should start once the player is prepared or a seek is done; play() sets it,
     * and pause(), pauseEvent and stopEvent clear it.
     */
    private boolean autoPlay;
    /**
     * True only from onPreparedListener until the next reset, stop or error; play, seek, speed
     * changes and completion handling all check it, because MediaPlayer rejects those calls before
     * it is prepared.
     */
    private boolean prepared;

    /**
     * 当前播放的内容
     */
    private List<AudioChapterBean> audioChapterBeanList;
    /**
     * Chapter currently loaded, readable from other classes; the HTTP callback compares its id to
     * drop answers that no longer match it.
     */
    public static AudioChapterBean audioChapterBean;

    /**
     * DataBean of the current chapter; it supplies the notification cover and is passed along when
     * the play position is saved.
     */
    private DataBean dataBean;

    /**
     * 当前播放内容加密的内容
     */
    private List<SecretData> secretAudioList;
    /**
     * Secret item currently loaded, readable from other classes; startEvent(SecretMediaStartEvent)
     * compares its id with the one requested.
     */
    public static SecretData secretAudioBean;

    /**
     * 当前加密内容的上级文件夹
     */
    private SecretData secretParentFolder;

    /**
     * stopTimer cancels and nulls both fields, so each startTimer after it builds a fresh Timer
     * and task; a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created lazily by onPreparedListener or saveAnchor(int), whichever needs it first.
     */
    private IAudioManager iAudioManager;

    /**
     * 播放是否为加密
     */
    private boolean isSecretMode;

    /**
     * Original URL of the last chapter routed through the caching proxy; onErrorListener uses it
     * to delete that cache entry.
     */
    private String tryPlayUrl;
    /**
     * Receives the chapter returned by getAudio and is the step that sets the player's data source
     * for non-secret playback.
     */
    private HttpOnNextListener getAudioListener = new HttpOnNextListener<AudioChapterBean>() {
        @Override
        public void onNext(AudioChapterBean audioChapterBean) {
            // Another chapter, or a secret item, was asked for since this request was sent (e.g.
            // two chapters picked in quick succession): this answer is dropped.
            if (isSecretMode || IMediaServiceImpl.audioChapterBean != null && IMediaServiceImpl.audioChapterBean.getAudioChapterId() != null
                    && IMediaServiceImpl.audioChapterBean.getAudioChapterId().intValue() != audioChapterBean.getAudioChapterId().intValue()) {
                return;
            }
            // Replaces the shared chapter with the fetched one, which carries the annex URL that
            // is played below.
            IMediaServiceImpl.audioChapterBean = audioChapterBean;
            MediaServiceInstance.mediaService.getAudioSuccess(dataBean, audioChapterBean);

            // Creates the download folder if needed, so that StatFs can measure free space on it.
            File dirs = new File(SdcardConfig.DOWNLOAD_FOLDER);
            if(!dirs.isDirectory()) {
                dirs.mkdirs();
            }

            StatFs statFs = new StatFs(dirs.getAbsolutePath());
            // Free space in whole megabytes; for example, 262144 available blocks of 4096 bytes
            // give 1073741824 bytes, which is 1024 MB.
            long count = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024L / 1024L;
            int permissionCheck = ActivityCompat.checkSelfPermission(
                    IMediaServiceImpl.this.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // setDataSource is only accepted in the idle state.
            mPlayer.reset();
            // Streams the URL directly when under 500 MB are free, when write permission is
            // missing, or when the cache limit is below 524288000 bytes (500 × 1024 × 1024).
            // Otherwise it plays through the caching proxy.
            if(count < 500 || permissionCheck != PackageManager.PERMISSION_GRANTED
                    || CacheDataManager.getInstance().getMaxAllowCacheSize(null) < 500 * 1024 * 1024) {
                try {
                    mPlayer.setDataSource(IMediaServiceImpl.this,
                            Uri.parse(IMediaServiceImpl.audioChapterBean.getAudioAnnexUrl()));
                    mPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                // Kept so that a playback error on the proxied stream can delete the cache for
                // this URL.
                tryPlayUrl = IMediaServiceImpl.audioChapterBean.getAudioAnnexUrl();

                String proxyUrl = CacheDataManager.getInstance()
                        .getProxy(IMediaServiceImpl.this.getApplicationContext())
                        .getProxyUrl(tryPlayUrl);

                try {
                    mPlayer.setDataSource(IMediaServiceImpl.this,
                            Uri.parse(proxyUrl));
                    mPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stores the fetched chapter as the current one in the saved play-bar model.
            saveAudioModel();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers before anything else, so that events can reach this service as soon as it
        // exists.
        EventBus.getDefault().register(this);
        this.initPlayer();
        this.initListener();
        this.autoPlay = false;
        this.prepared = false;
        // Shows the foreground notification for the saved chapter list, if PlayBarManager holds a
        // valid one; otherwise sendNotification returns without posting.
        this.sendNotification(false);
    }

    private void initListener() {
        // Each MediaPlayer callback only forwards to the matching IMediaService method.
        mPlayer.setOnPreparedListener(mp -> onPreparedListener(mp));
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdateListener(percent) );
        // Returning false leaves the error unhandled, so MediaPlayer follows it with OnCompletion;
        // onErrorListener clears prepared first, so that completion is ignored.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            onErrorListener();
            return false;
        });
        mPlayer.setOnCompletionListener( mp -> onCompletionListener());
    }

    @Override
    public void onPreparedListener(MediaPlayer mp) {
        PLAY_STATUS = PREPARED;
        this.prepared = true;
        // Reports the duration to the media service before this method decides whether to seek or
        // play.
        MediaServiceInstance.mediaService.onPrepared(mp.getDuration());

        if(iAudioManager == null) {
            iAudioManager = new IAudioManagerImpl(this);
        }

        if(isSecretMode) {
            if(autoPlay) {
                play();
            }
        }
        else {
            // Looks up the position saved for this chapter and the logged-in user.
            AudioBean audioBean = iAudioManager.getAudioBean(audioChapterBean.getAudioChapterId(),
                    LoginManager.getUserId(this));

            // Resumes from the saved position only if it lies more than 3 s before the end. For
            // example, with a duration of 600000 ms, a saved 598000 is not below 597000, so the
            // item starts from 0 instead. seekToEvent starts playback when autoPlay is set.
            if(audioChapterBean != null && audioChapterBean.getAudioChapterId() != null && audioBean != null
                    && audioBean.getCurrent() < mp.getDuration() - 3000) {
                this.seekToEvent(new MediaSeekToEvent(audioBean.getCurrent().intValue()));
            }
            else {
                if(autoPlay) {
                    play();
                }
                else if(audioBean == null) {
                    saveAnchor();
                }
            }
        }
    }

    /**
     * PlaybackParams exist only from API 23; on older versions the speed stays unchanged. Failures
     * from the player are printed and ignored.
     */
    public void setSpeed(float speed) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBufferingUpdateListener(int percent) {
        MediaServiceInstance.mediaService.onBufferUpdate(percent);
    }

    @Override
    public void onErrorListener() {
        if(isSecretMode) {
            // Posts a request for secret access to be checked again, since a secret stream failed.
            EventBus.getDefault().post(new RequestCheckSecretAuthEvent());
        }

        stopTimer();
        PLAY_STATUS = ERROR;
        // The source is dead: the completion that follows an error (onError returns false) must
        // not advance or loop, and play() must not start it.
        prepared = false;

        // For a stream played through the proxy, deletes its cache, shuts the proxy down and posts
        // a restart event with the chapter id, so that another part of the program can reload it.
        if(!isSecretMode && tryPlayUrl != null) {
            CacheDataManager.getInstance().deleteCacheAndShutDownProxy(
                    this.getApplicationContext(), tryPlayUrl);

            EventBus.getDefault().post(new AudioCacheErrorRestartEvent(audioChapterBean.getAudioChapterId()));
        }
    }

    @Override
    public void onCompletionListener() {
        // Skips completions that follow an error, a stop or a reset.
        if (!prepared) return;
        mediaModel = SpManager.getMediaModel(this);
        switch (mediaModel) {
            case IConstants.MEDIA_REPEAT_ALL:
                mPlayer.setLooping(false);
                // Repeat all: reports completion, then loads the next item with the current
                // autoPlay.
                complete();
                next();
                break;
            // Mode values other than the three handled here do nothing at completion.
            case IConstants.MEDIA_REPEAT_ONE:
                // A player that was not looping yet (new, reset, or the mode set before the item
                // began) ends here: the item starts over, and loops from now on.
                mPlayer.setLooping(true);
                mPlayer.start();
                break;
            case IConstants.MEDIA_ONE:
                // Single item: leaves playback paused at the end.
                mPlayer.setLooping(false);
                pause();
                break;
        }
    }

    /**
     * 下一首
     */
    private void next() {
        int loc;
        if(isSecretMode) {
            // Returns null, after pausing or restarting the only item, when there is nothing to
            // advance to; in that case next() returns.
            SecretAudioModel secretAudioModel = getSecretAudioModel();
            if (secretAudioModel == null) return;
            loc = getPosition();
            // Wraps around to the first item; for example, with 5 items, index 4 gives 0 because 5
            // >= 6 is false, and index 3 gives 4.
            loc = this.secretAudioList.size() >= loc + 2 ? loc + 1 : 0;
            secretAudioBean = secretAudioList.get(loc);
            // Loads the chosen item with the current autoPlay, so a paused player stays paused on
            // the new item.
            IMediaServiceImpl.this.setSecretDataSourceEvent(new SecretMediaDataSourceEvent(
                    secretAudioBean, secretAudioModel.getParentSecretFolder(), autoPlay));
        }
        else {
            AudioModel audioModel = getAudioModel();
            if (audioModel == null) return;
            loc = getPosition();
            loc = this.audioChapterBeanList.size() >= loc + 2 ? loc + 1 : 0;
            audioChapterBean = audioChapterBeanList.get(loc);
            IMediaServiceImpl.this.setDataSourceEvent(new MediaDataSourceEvent(
                    audioChapterBean, audioModel.getDataBean(), autoPlay));
        }
    }

    /**
     * 上一首
     */
    private void previous() {
        int loc;
        if(isSecretMode) {
            SecretAudioModel secretAudioModel = getSecretAudioModel();
            if (secretAudioModel == null) return;
            loc = getPosition();
            // Wraps around to the last item; for example, index 0 in a list of 5 gives 4.
            loc = loc - 1 < 0 ? this.secretAudioList.size() - 1 : loc - 1;
            secretAudioBean = secretAudioList.get(loc);
            IMediaServiceImpl.this.setSecretDataSourceEvent(new SecretMediaDataSourceEvent(
                    secretAudioBean, secretAudioModel.getParentSecretFolder(), autoPlay));
        }
        else {
            AudioModel audioModel = getAudioModel();
            if (audioModel == null) return;
            loc = getPosition();
            loc = loc - 1 < 0 ? this.audioChapterBeanList.size() - 1 : loc - 1;
            audioChapterBean = audioChapterBeanList.get(loc);
            IMediaServiceImpl.this.setDataSourceEvent(new MediaDataSourceEvent(
                    audioChapterBean, audioModel.getDataBean(), autoPlay));
        }
    }

    /**
     * Besides returning the saved chapter model, this method pauses when the model is missing or
     * empty. With a single chapter it restarts that chapter from 0 with autoplay and returns null,
     * so that next and previous stop there. It fills audioChapterBeanList as a side effect.
     */
    private AudioModel getAudioModel() {
        AudioModel audioModel = PlayBarManager.getAudioModel(this);
        if (audioModel == null ||
                audioModel.getAudioChapterList() == null ||
                audioModel.getAudioChapterList().size() == 0 ||
                audioModel.getDataBean() == null) {
            pause();
            return null;
        }
        audioChapterBeanList = audioModel.getAudioChapterList();

        if (audioChapterBeanList.size() == 1) {
            autoPlay = true;
            this.seekToEvent(new MediaSeekToEvent(0));
            return null;
        }

        if (!SpManager.isSortUp(this, audioModel.getDataBean().getDataId())) {
            // Reverses the list in place when the stored sort for this data id is not ascending,
            // so that index steps follow that order.
            Collections.reverse(audioChapterBeanList);
        }
        return audioModel;
    }

    /**
     * Secret counterpart of getAudioModel, with the same side effects: it pauses on a missing
     * model, restarts a single item and reverses the list for a descending sort.
     */
    private SecretAudioModel getSecretAudioModel() {
        SecretAudioModel audioModel = PlayBarManager.getSecretAudioModel(this);
        if (audioModel == null ||
                audioModel.getSecretAudioList() == null ||
                audioModel.getSecretAudioList().size() == 0 ||
                audioModel.getParentSecretFolder() == null) {
            pause();
            return null;
        }
        this.secretAudioList = audioModel.getSecretAudioList();

        if (this.secretAudioList.size() == 1) {
            autoPlay = true;
            this.seekToEvent(new MediaSeekToEvent(0));
            return null;
        }

        if (!SpManager.isSecretSortUp(this, audioModel.getParentSecretFolder().id)) {
            Collections.reverse(this.secretAudioList);
        }
        return audioModel;
    }

    /**
     * 获取当前音频在列表中的位置
     */
    private int getPosition() {
        if(isSecretMode) {
            if (secretAudioList == null) {
                return 0;
            }
            for (int i = 0; i < secretAudioList.size(); i++) {
                if (secretAudioBean != null
                        && secretAudioBean.id
                        .equals(secretAudioList.get(i).id)) {
                    return i;
                }
            }
        }
        else {
            if (audioChapterBeanList == null) return 0;
            for (int i = 0; i < audioChapterBeanList.size(); i++) {
                if (audioChapterBean != null && audioChapterBean.getAudioChapterId()
                        .intValue() == audioChapterBeanList.get(i).getAudioChapterId()
                        .intValue()) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void initPlayer() {
        this.mPlayer = new MediaPlayer();
        // Plays on the music volume stream.
        this.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command is processed; later intents are ignored while the service
        // runs. START_STICKY lets the system recreate the service, in which case the intent can be
        // null.
        if(isServiceStarted) {
            return START_STICKY;
        }
        isServiceStarted = true;

        if(intent != null) {
            // A secret item in the intent selects secret mode; otherwise the chapter extras are
            // read.
            secretAudioBean = (SecretData) intent.getSerializableExtra("SECRET_CURRENT_AUDIO");

            if(secretAudioBean != null) {
                isSecretMode = true;
                secretParentFolder = (SecretData) intent.getSerializableExtra("SECRET_PARENT_FOLDER");
                autoPlay = intent.getBooleanExtra("autoPlay", false);

                // Loads the secret item only if it has a non-empty id.
                if(secretAudioBean != null && secretAudioBean.id != null
                        && secretAudioBean.id.length() > 0) {
                    this.setSecretDataSourceEvent(new SecretMediaDataSourceEvent(
                            secretAudioBean, secretParentFolder, autoPlay));
                }
            }
            else {
                isSecretMode = false;
                audioChapterBean = (AudioChapterBean) intent.getSerializableExtra("audioChapter");
                dataBean = (DataBean) intent.getSerializableExtra("dataBean");
                autoPlay = intent.getBooleanExtra("autoPlay", false);

                // Loads the chapter only if it has a positive id.
                if(audioChapterBean != null && audioChapterBean.getAudioChapterId() != null
                        && audioChapterBean.getAudioChapterId() > 0) {
                    this.setDataSourceEvent(new MediaDataSourceEvent(
                            audioChapterBean, dataBean, autoPlay));
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isServiceStarted = false;
        audioChapterBean = null;
        secretAudioBean = null;
        // Nothing plays any more; the play bar shows its pause view only when the status says so.
        PLAY_STATUS = STOP;
        // Tells the media service that playback has ended, before the player is released.
        MediaServiceInstance.mediaService.pauseComplete();
        // Unregisters before releasing the player, so that no later event reaches a player that
        // has been released.
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        stopTimer();
        // Removes the media notification once the service is gone.
        MediaNotifyUtils.clearNotify(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 设置音频
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataSourceEvent(MediaDataSourceEvent event) {
        // A null event reloads the chapter already held in the static field.
        this.isSecretMode = false;
        PLAY_STATUS = NORMAL;
        if (event != null) {
            audioChapterBean = event.getAudioChapterBean();
            dataBean = event.getDataBean();
            autoPlay = event.isAutoPlay();
        }

        if(audioChapterBean == null) {
            return;
        }

        // Resets before the asynchronous fetch, so the old audio stops at once. With prepared
        // cleared, play, seek and speed events that arrive before the new item is ready are
        // ignored.
        mPlayer.reset();
        prepared = false;
        stopTimer();
        this.sendNotification(false);
        // The load continues in getAudioListener once the chapter has been fetched.
        getAudio(audioChapterBean.getAudioChapterId());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSecretDataSourceEvent(SecretMediaDataSourceEvent event) {
        this.isSecretMode = true;
        PLAY_STATUS = NORMAL;
        if (event != null) {
            secretAudioBean = event.getCurrentSecretAudio();
            secretParentFolder = event.getParentFolder();
            autoPlay = event.isAutoPlay();
        }

        if(secretAudioBean == null) {
            return;
        }

        mPlayer.reset();
        prepared = false;
        stopTimer();
        this.sendSecretNotification(false);
        // Secret items need no fetch: getSecretAudio sets the stream source directly.
        getSecretAudio();
    }

    /**
     * 跳转进度
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seekToEvent(MediaSeekToEvent event) {
        // Used both for user seeks and by onPreparedListener to restore a saved position.
        if(mPlayer != null) {
            // A player that is not prepared (idle after reset, or preparing) takes no seek: it
            // would fail into its error state.
            if (!prepared) return;
            mPlayer.seekTo(event.getProgress());
            // A seek to 0 is not saved, and secret items never store a position. The target is
            // saved: until the seek completes the player still reports the position before it.
            if(event.getProgress() > 0 && !isSecretMode) {
                saveAnchor(event.getProgress());
            }
            // Starts playback after the seek when playback was requested, which is how a restored
            // item begins to play.
            if (autoPlay) {
                play();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEvent(MediaStartEvent event) {
        // In secret mode the chapter kept from before is not the one loaded.
        if(audioChapterBean == null || isSecretMode) {
            this.setDataSourceEvent(new MediaDataSourceEvent(event.getAudioChapterBean(),
                    event.getDataBean(), true));
        }
        else if(audioChapterBean.getAudioChapterId().intValue()
                != event.getAudioChapterBean().getAudioChapterId().intValue()) {
            this.setDataSourceEvent(new MediaDataSourceEvent(event.getAudioChapterBean(),
                    event.getDataBean(),true));
            // Saves the newly chosen chapter into the play-bar model at once; getAudioListener
            // saves it again after the fetch.
            saveAudioModel();
        }
        else {
            // Same chapter: resumes playback. If the chapter is still preparing, play() returns
            // early, but autoPlay makes onPreparedListener start it.
            autoPlay = true;
            play();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEvent(SecretMediaStartEvent event) {
        // Out of secret mode the secret item kept from before is not the one loaded.
        if(secretAudioBean == null || !isSecretMode) {
            this.setSecretDataSourceEvent(new SecretMediaDataSourceEvent(
                    event.getSecretAudio(), event.getParentFolder(), true));
        }
        else if(!secretAudioBean.id.equals(event.getSecretAudio().id)) {
            this.setSecretDataSourceEvent(new SecretMediaDataSourceEvent(
                    event.getSecretAudio(), event.getParentFolder(),true));
            saveSecretAudioModel();
        }
        else {
            autoPlay = true;
            play();
        }
    }

    /**
     * 暂停播放
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(MediaPauseEvent event) {
        // Clearing autoPlay stops a pending preparation or seek from starting playback afterwards.
        autoPlay = false;
        pause();
    }

    /**
     * 停止播放
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(MediaStopEvent event) {
        autoPlay = false;
        stop();
    }

    /**
     * 播放模式
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modelChangeEvent(MediaModelEvent event) {
        // Only sets looping here; onCompletionListener reads the stored mode when an item ends.
        switch (event.getModel()) {
            case IConstants.MEDIA_REPEAT_ALL:
                mPlayer.setLooping(false);
                break;
            case IConstants.MEDIA_REPEAT_ONE:
                mPlayer.setLooping(true);
                break;
            case IConstants.MEDIA_ONE:
                mPlayer.setLooping(false);
                break;
        }
    }

    /**
     * 播放速度
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaSpeedEvent(MediaSpeedEvent event) {
        // A speed is applied only while playing; otherwise play() applies the stored speed from
        // SpManager at the next start.
        if (!prepared) return;
        if (!mPlayer.isPlaying()) return;
        setSpeed(event.getSpeed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secretAuthUpdateEvent(SecretAuthUpdateEvent event) {
        // Nothing changes while the user may still access secret items.
        if(LoginManager.checkCanAccessSecret(this)) {
            return;
        }

        if(isSecretMode) {
            // Loss of access ends the whole service, but only while a secret item is loaded;
            // onDestroy then releases the player.
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyPauseEvent(NotifyPauseEvent event) {
        // Handlers for notification buttons; pauseEvent ignores its argument, so null is passed.
        pauseEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyPlayEvent(NotifyPlayEvent event) {
        // Calls play() directly, so the button does nothing while the item is not prepared.
        play();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyPreviousEvent(NotifyPreviousEvent event) {
        previous();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyNextEvent(NotifyNextEvent event) {
        next();
    }

    /**
     * 开始
     */
    private void play() {
        if (!prepared) return;
        // Applies the stored speed on every start, so a speed chosen while paused takes effect
        // here.
        this.setSpeed(SpManager.getAudioSpeed(this));
        this.autoPlay = true;
        this.mPlayer.start();
        PLAY_STATUS = PLAYING;
        // Starts saving and reporting progress while playing; pause, stop, error, completion and
        // new loads cancel it.
        this.startTimer();
        MediaServiceInstance.mediaService.startComplete(this.mPlayer.getDuration());
        if(isSecretMode) {
            sendSecretNotification(true);
        }
        else {
            sendNotification(true);
        }
    }

    /**
     * 设置顶部通知栏
     */
    private void sendSecretNotification(boolean play) {
        // Posts the notification only when the saved play-bar model has a secret list and its
        // parent folder matches the loaded one.
        SecretAudioModel audioModel = PlayBarManager.getSecretAudioModel(this);
        if (audioModel == null ||
                audioModel.getSecretAudioList() == null ||
                audioModel.getSecretAudioList().size() == 0 ||
                audioModel.getParentSecretFolder() == null) {
            return;
        }

        if(secretParentFolder != null
                && !secretParentFolder.id.equals(audioModel.getParentSecretFolder().id)) {
            return;
        }

        secretAudioList = audioModel.getSecretAudioList();
        Notification notification =
                MediaNotifyUtils.setNotification(this, getPosition(), play, secretParentFolder, secretAudioList);
        // startForeground, with the same notification id each time, keeps the service in the
        // foreground and replaces the previous notification.
        startForeground(MediaNotifyUtils.MEDIA_ID, notification);
    }

    private void sendNotification(boolean play) {
        AudioModel audioModel = PlayBarManager.getAudioModel(this);
        if (audioModel == null ||
                audioModel.getAudioChapterList() == null ||
                audioModel.getAudioChapterList().size() == 0 ||
                audioModel.getDataBean() == null) {
            return;
        }
        // Skips the notification when the loaded chapter belongs to a DataBean other than the one
        // in the saved play-bar model.
        if(dataBean != null
                && dataBean.getDataId().intValue() != audioModel.getDataBean().getDataId().intValue()) {
            return;
        }
        audioChapterBeanList = audioModel.getAudioChapterList();

        if(dataBean != null) {
            // Glide loads the cover asynchronously, and the notification is posted from the
            // callback once the bitmap is ready. Because of this, getPosition is read at that
            // later moment.
            Glide.with(this).asBitmap().load(dataBean.getDataCover()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Notification notification =
                            MediaNotifyUtils.setNotification(IMediaServiceImpl.this, resource, dataBean,
                            audioChapterBeanList, getPosition(), play);
                    startForeground(MediaNotifyUtils.MEDIA_ID, notification);
                }
            });
        }
        else {
            // Without a DataBean, the notification is built with no cover and no data details.
            Notification notification =
                    MediaNotifyUtils.setNotification(this, null, null, audioChapterBeanList, getPosition(), play);
            startForeground(MediaNotifyUtils.MEDIA_ID, notification);
        }
    }

    /**
     * 停止
     */
    private void stop() {
        if (mPlayer != null) {
            stopTimer();
            // Unlike pause, stop releases the prepared state, so the item must be loaded again
            // before play() can start it.
            this.mPlayer.stop();
            // A stopped player must be prepared again before it can start.
            prepared = false;
            PLAY_STATUS = STOP;
            sendNotification(false);
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        this.autoPlay = false;
        stopTimer();
        PLAY_STATUS = PAUSE;
        // Reports the pause to the media service before the player itself is paused.
        MediaServiceInstance.mediaService.pauseComplete();
        if(isSecretMode) {
            if (secretAudioBean != null) {
                sendSecretNotification(false);
            }
        }
        else {
            if (audioChapterBean != null) {
                sendNotification(false);
            }
        }

        // Pauses only a playing player, because MediaPlayer rejects pause() in states such as
        // prepared-but-not-started.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 保存播放进度
     */
    private void saveAnchor() {
        if (mPlayer != null) {
            saveAnchor(mPlayer.getCurrentPosition());
        }
    }

    /**
     * Stores the position only for items longer than 3000 ms, together with the DataBean, the
     * chapter and the duration. Exceptions, for example from querying a player in an invalid
     * state, are printed and ignored.
     */
    private void saveAnchor(int current) {
        if(iAudioManager == null) {
            iAudioManager = new IAudioManagerImpl(this);
        }
        try {
            if(mPlayer != null && mPlayer.getDuration() > 3000) {
                iAudioManager.saveAnchor(dataBean, audioChapterBean, current, mPlayer.getDuration());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放完毕
     */
    private void complete() {
        stopTimer();
        // Reports the finished chapter to the media service; the caller then decides what plays
        // next.
        MediaServiceInstance.mediaService.complete(audioChapterBean);
    }

    /**
     * 开启任务
     */
    private void startTimer() {
        // Runs on the Timer's own thread rather than the main thread.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Secret items store no position: the chapter fields still name the
                        // chapter played before.
                        if (!isSecretMode && mPlayer.getCurrentPosition() > 0) {
                            saveAnchor();
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                    try {
                        MediaServiceInstance.mediaService.onProgressUpdate(
                                mPlayer.getDuration(),
                                mPlayer.getCurrentPosition());
                    } catch (Exception e) {
                        // If the player cannot report its progress, asks the media service to
                        // pause.
                        MediaServiceInstance.mediaService.pause();
                    }
                }
            };
        }
        if(timer != null && timerTask != null ) {
            try {
                // The first run comes after 500 ms, then one every 300 ms. A TimerTask can be
                // scheduled only once, so a second start without stopTimer makes schedule throw;
                // the exception is caught and the running task keeps going.
                timer.schedule(timerTask,500, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止任务
     */
    private void stopTimer() {
        // Both fields are nulled so that the next startTimer builds a new Timer and task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void saveSecretAudioModel() {
        SecretAudioModel secretAudioModel = new SecretAudioModel();

        secretAudioModel.setCurrentSecretAudio(secretAudioBean);
        // The list saved is the parent folder's sub-item list, so secretParentFolder must be set
        // before this runs.
        secretAudioModel.setSecretAudioList(this.secretParentFolder.subSecretDataList);
        secretAudioModel.setParentSecretFolder(this.secretParentFolder);
        PlayBarManager.saveSecretAudioModel(getApplicationContext(), secretAudioModel);
    }

    public void saveAudioModel() {
        // Keeps the saved list and DataBean and replaces only the current chapter; nothing is
        // saved when no valid model exists.
        AudioModel audioModel = PlayBarManager.getAudioModel(getApplicationContext());
        if (audioModel == null ||
                audioModel.getAudioChapterList() == null ||
                audioModel.getAudioChapterList().size() == 0 ||
                audioModel.getDataBean() == null) {
            return;
        }
        AudioBuilder audioBuilder = new AudioBuilder()
                .setAudioChapter(audioChapterBean)
                .setAudioChapterList(audioModel.getAudioChapterList())
                .setDataBean(audioModel.getDataBean());
        PlayBarManager.saveAudioModel(getApplicationContext(), audioBuilder.build());
    }

    public void getAudio(Integer audioChapterId) {
        // The request is asynchronous: its answer arrives in getAudioListener, which sets the data
        // source.
        GetAudioApi getAudioApi = new GetAudioApi(getAudioListener, null);
        getAudioApi.setAudioChapterId(audioChapterId);
        IHttpUtils.request(this, getAudioApi);
    }

    public void getSecretAudio() {
        // Reports the item to the media service before its stream is prepared.
        MediaServiceInstance.mediaService.getSecretAudioSuccess(secretParentFolder, secretAudioBean);
        Map<String, String> headers = new HashMap<>();
        // The stream is authorized with the logged-in user's secret token, sent as a bearer
        // header.
        headers.put("Authorization", "Bearer "+ LoginManager.getUser(this).getSecretToken());
        try {
            // The stream URL is a fixed base followed by the item's source path; preparation
            // completes in onPreparedListener.
            mPlayer.setDataSource(this,
                    Uri.parse("https://media-sync.example/" + secretAudioBean.source), headers);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Saves the loaded item and its folder into the secret play-bar model.
        saveSecretAudioModel();
    }
}

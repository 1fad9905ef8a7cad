/*
 * Drives the audio chapter screen. It fetches a chapter over HTTP for the view and records which
 * item was last loaded: a chapter of a data item, or a secret audio item with its folder. Loading,
 * play, pause, stop, seek and play-mode changes go to the shared media service instance. Play
 * mode, reader font and theme are kept through ISpUtil, and a per-user resume anchor through
 * IAudioManager. play requests audio focus before starting, and the focus listener restarts or
 * pauses playback as focus changes. attachView must come before any call that reports to the view.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.api.data.GetAudioApi;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.manager.MediaManager;
import com.telrero.branorex.mvp.contract.AudioChapterContract;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.service.impl.MediaServiceImpl;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.ISpUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import branorex.telrero.com.common.utils.ILogUtils;

public class AudioChapterPresenterImpl implements AudioChapterContract.AudioChapterPresenter {

    /**
     * Set by attachView and cleared by detachView; getAudioListener and the three change methods
     * call into it.
     */
    private AudioChapterContract.View mView;
    /**
     * Created on the first requestTheAudioFocus; until then releaseTheAudioFocus has nothing to
     * abandon.
     */
    private AudioManager audioManager;
    /**
     * Created on the first initAnchor or saveAnchor call, using that call's context.
     */
    private IAudioManager iAudioManager;
    /**
     * What was last loaded in the media service, so that start() plays that: a chapter of a data
     * item, or a secret audio item of its folder.
     */
    private DataBean dataBean;
    /**
     * At most one pair is set: setDataSource clears the secret pair and setSecretDataSource clears
     * the chapter pair, so start() cannot mix them.
     */
    private AudioChapterBean audioChapter;
    private SecretData secretAudio;
    private SecretData parentFolder;
    /**
     * Hands the fetched chapter straight to the view; unlike listAudioListener in
     * AudioPresenterImpl, it does not override onError.
     */
    private HttpOnNextListener getAudioListener = new HttpOnNextListener<AudioChapterBean>() {
        @Override
        public void onNext(AudioChapterBean bean) {
            mView.getAudioSuccess(bean);
        }
    };
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A duck loss is only logged, so playback continues, and codes not listed here, such
            // as transient gains, are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    ILogUtils.logE("AUDIOFOCUS_GAIN");
                    start();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    ILogUtils.logE("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pause();
                    ILogUtils.logE("AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    ILogUtils.logE("AUDIOFOCUS_LOSS");
                    pause();
                    // After a permanent loss the focus is given back, so a later play() has to
                    // request it again before the listener hears anything more.
                    audioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
            }
        }
    };

    @Override
    public void attachView(AudioChapterContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getAudio(RxAppCompatActivity activity, Integer chapterId) {
        // The chapter id is set on the API object before the request is sent; the result arrives
        // in getAudioListener.
        GetAudioApi getAudioApi = new GetAudioApi(getAudioListener, activity);
        getAudioApi.setAudioChapterId(chapterId);
        IHttpUtils.request(activity, getAudioApi);
    }

    @Override
    public void setDataSource(Context context, DataBean dataBean, AudioChapterBean audioChapter, boolean autoPlay) {
        // Remembering the chapter and clearing the secret pair makes later start() calls and focus
        // gains replay this chapter.
        this.dataBean = dataBean;
        this.audioChapter = audioChapter;
        this.secretAudio = null;
        this.parentFolder = null;
        // Requests reach the service through EventBus only once it runs; until then it is started
        // with the chapter to load.
        if (IMediaServiceImpl.isServiceStarted) {
            // The running service takes the chapter before the data item, while
            // MediaManager.startMediaService takes the data item first.
            MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(audioChapter, dataBean, autoPlay);
        } else {
            MediaManager.startMediaService(context, dataBean, audioChapter, autoPlay);
        }
    }

    @Override
    public void setSecretDataSource(Context context, SecretData secretAudio, SecretData parentFolder, boolean autoPlay) {
        this.secretAudio = secretAudio;
        this.parentFolder = parentFolder;
        this.dataBean = null;
        this.audioChapter = null;
        // Same choice as setDataSource; here startMediaService gets the folder before the secret
        // item, the reverse of the running service's argument order.
        if (IMediaServiceImpl.isServiceStarted) {
            MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(secretAudio, parentFolder, autoPlay);
        } else {
            MediaManager.startMediaService(context, parentFolder, secretAudio, autoPlay);
        }
    }

    @Override
    public void play(Context context) {
        // start() runs right after the request, whatever requestAudioFocus returns.
        requestTheAudioFocus(context);
        start();
    }

    /**
     * The media service resumes the item it has loaded when it is the one named here, and loads
     * it otherwise.
     */
    private void start() {
        // The secret item is checked first; with neither pair set, nothing is started.
        if (secretAudio != null) {
            MediaServiceImpl.MediaServiceInstance.mediaService.start(secretAudio, parentFolder);
        } else if (audioChapter != null) {
            MediaServiceImpl.MediaServiceInstance.mediaService.start(audioChapter, dataBean);
        }
    }

    @Override
    public void pause() {
        // Like stop and seekTo, this goes to MediaServiceImpl.MediaServiceInstance.mediaService
        // without the isServiceStarted check that the setters make.
        MediaServiceImpl.MediaServiceInstance.mediaService.pause();
    }

    @Override
    public void stop() {
        MediaServiceImpl.MediaServiceInstance.mediaService.stop();
    }

    @Override
    public void seekTo(int position) {
        MediaServiceImpl.MediaServiceInstance.mediaService.seekTo(position);
    }

    @Override
    public void changeRepeatAll(Context context) {
        // Each change method saves the mode first so getMediaModel returns it later, then tells
        // the service, then shows the toast and the matching mode on the view.
        ISpUtil.getInstance(context).saveMediaModel(IConstants.MEDIA_REPEAT_ALL);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_REPEAT_ALL);
        mView.showToast(context.getString(R.string.alert_repeat_all));
        mView.showRepeatAll();
    }

    @Override
    public void changeRepeatOne(Context context) {
        ISpUtil.getInstance(context).saveMediaModel(IConstants.MEDIA_REPEAT_ONE);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_REPEAT_ONE);
        mView.showToast(context.getString(R.string.alert_repeat_one));
        mView.showRepeatOne();
    }

    @Override
    public void changeOne(Context context) {
        ISpUtil.getInstance(context).saveMediaModel(IConstants.MEDIA_ONE);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_ONE);
        mView.showToast(context.getString(R.string.alert_one));
        mView.showOne();
    }

    @Override
    public int getMediaModel(Context context) {
        // Reads the saved mode from preferences, not from the service.
        return ISpUtil.getInstance(context).getMediaModel();
    }

    @Override
    public void saveWebFont(Context context, int font) {
        // Font and theme are only stored and read here; nothing in this class applies them.
        ISpUtil.getInstance(context).saveWebFont(font);
    }

    @Override
    public int getWebFont(Context context) {
        return ISpUtil.getInstance(context).getWebFont();
    }

    @Override
    public void saveWebTheme(Context context, int theme) {
        ISpUtil.getInstance(context).saveWebTheme(theme);
    }

    @Override
    public int getWebTheme(Context context) {
        return ISpUtil.getInstance(context).getWebTheme();
    }

    @Override
    public AudioBean initAnchor(Context context, Integer audioDataChapterId) {
        // The anchor is looked up by chapter id together with the logged-in user's id, so each
        // user keeps a separate resume point for the same chapter.
        if (iAudioManager == null) iAudioManager = new IAudioManagerImpl(context);
        return iAudioManager.getAudioBean(audioDataChapterId, LoginManager.getUserId(context));
    }

    @Override
    public void saveAnchor(Context context, DataBean dataBean, AudioChapterBean audioChapterBean, long current) {
        if (iAudioManager == null) iAudioManager = new IAudioManagerImpl(context);
        // The row built by getAudioBean carries the playback position in its current field.
        AudioBean audioBean = getAudioBean(context, dataBean, audioChapterBean, current);
        iAudioManager.saveAnchor(audioBean);
    }

    //请求获得音频焦点
    @Override
    public void requestTheAudioFocus(Context context) {
        // The AudioManager is fetched once and reused; the request asks for full, lasting focus on
        // the music stream.
        if (audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    //释放音频焦点
    @Override
    public void releaseTheAudioFocus() {
        if (audioManager != null && mAudioFocusChange != null)
            audioManager.abandonAudioFocus(mAudioFocusChange);//释放音频焦点
    }


    @NonNull
    private AudioBean getAudioBean(Context context, DataBean dataBean, AudioChapterBean audioChapterBean, long current) {
        // Title, cover and teacher come from the data item, and chapter id, title and duration
        // from the chapter, so both arguments must be non-null.
        AudioBean audioBean = new AudioBean();
        audioBean.setData_id(dataBean.getDataId());
        audioBean.setData_name(dataBean.getDataTitle());
        audioBean.setData_cover(dataBean.getDataCover());
        audioBean.setTeacher_name(dataBean.getTeacherName());
        audioBean.setData_chapter_id(audioChapterBean.getAudioChapterId());
        audioBean.setData_chapter_name(audioChapterBean.getAudioChapterTitle());
        audioBean.setCurrent(current);
        audioBean.setDuration(audioChapterBean.getAudioAnnexDuration());
        audioBean.setUser_id(LoginManager.getUserId(context));
        return audioBean;
    }
}

/*
 * Drives the shared media service behind the playback bar. Each play overload either starts the
 * service through MediaManager or, when it is already running, compares the requested item with
 * the static current item in IMediaServiceImpl. A match is only resumed; anything else replaces
 * the data source. One overload matches course chapters by integer id and the other matches secret
 * audio items by string id. Mode changes are saved to preferences, pushed to the running service,
 * then reflected in the view. getAnchor reads the stored AudioBean for a chapter and the logged-in
 * user.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.manager.MediaManager;
import com.telrero.branorex.mvp.contract.PlayBarContract;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.service.impl.MediaServiceImpl;
import com.telrero.branorex.utils.sp.SpManager;

import java.util.List;

public class PlayBarPresenterImpl extends PlayBarContract.PlayBarPresenter {


    /**
     * Created on the first getAnchor call and reused afterwards.
     */
    private IAudioManager iAudioManager;

    @Override
    public void play(Context context, AudioChapterBean audioChapterBean, DataBean dataBean, boolean isAutoPlay) {

        // When the static flag is false, the static mediaService is not touched and the service is
        // started with the item instead.
        if (IMediaServiceImpl.isServiceStarted) {

            // Ids are compared by intValue, so two different Integer objects with equal values
            // count as the same chapter.
            if ((null != IMediaServiceImpl.audioChapterBean)
                    && (IMediaServiceImpl.audioChapterBean.getAudioChapterId().intValue() == audioChapterBean.getAudioChapterId().intValue())) {
                // If the same chapter is requested without auto-play, nothing happens.
                if (isAutoPlay) {
                    MediaServiceImpl.MediaServiceInstance.mediaService.start(audioChapterBean, dataBean);
                }
            } else {
                // Loading is shown only when playback is requested, but the source is switched in
                // both cases.
                if (isAutoPlay) {
                    mView.showLoading();
                }
                MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(audioChapterBean, dataBean, isAutoPlay);
            }

        } else {
            try {
                // showLoading follows the start call, so a start that throws leaves no loading
                // indicator; the exception is only printed.
                MediaManager.startMediaService(context, dataBean, audioChapterBean, isAutoPlay);
                if (isAutoPlay) {
                    mView.showLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void play(Context context, SecretAdapter.SecretData secretAudio, SecretAdapter.SecretData parentFolder, boolean isAutoPlay) {
        if (IMediaServiceImpl.isServiceStarted) {
            // The current item's id is compared with equals against the requested id.
            if ((null != IMediaServiceImpl.secretAudioBean)
                    && (IMediaServiceImpl.secretAudioBean.id.equals(secretAudio.id))) {
                if (isAutoPlay) {
                    MediaServiceImpl.MediaServiceInstance.mediaService.start(secretAudio, parentFolder);
                }
            } else {
                if (isAutoPlay) {
                    mView.showLoading();
                }
                MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(secretAudio, parentFolder, isAutoPlay);
            }

        } else {
            try {
                // The folder is passed before the item, in the same order as dataBean and chapter
                // in the other overload.
                MediaManager.startMediaService(context, parentFolder, secretAudio, isAutoPlay);
                if (isAutoPlay) {
                    mView.showLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        // Uses the static service instance directly, so it relies on the service having been
        // started.
        MediaServiceImpl.MediaServiceInstance.mediaService.pause();
    }

    @Override
    public int getPosition(AudioChapterBean audioChapterBean, List<AudioChapterBean> audioChapterBeanList) {

        // Returns the index of the first chapter with the same id, or 0 when none matches.
        // Example: ids [4, 9, 12] with target 9 gives 1; target 5 gives 0, the same result as the
        // first entry.
        for (int i = 0; i < audioChapterBeanList.size(); i++) {
            if (audioChapterBean.getAudioChapterId().intValue() == audioChapterBeanList.get(i).getAudioChapterId().intValue()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getPosition(SecretAdapter.SecretData secretData, List<SecretAdapter.SecretData> secretDataList) {

        // Same search as above for secret items, matched by id equality; 0 when absent.
        for (int i = 0; i < secretDataList.size(); i++) {
            if (secretData.id.equals(secretDataList.get(i).id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public AudioBean getAnchor(Context context, Integer chapterId) {

        if (null == iAudioManager) {
            iAudioManager = new IAudioManagerImpl(context);
        }

        // The lookup key combines the chapter id with the current user's id.
        return iAudioManager.getAudioBean(chapterId, LoginManager.getUserId(context));
    }

    @Override
    public void changeRepeatAll(Context context) {
        // Each mode change runs in the same order: persist, tell the service, show a toast, update
        // the mode button.
        saveMediaModel(context, IConstants.MEDIA_REPEAT_ALL);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_REPEAT_ALL);
        mView.showToast(context.getString(R.string.alert_repeat_all));
        mView.showRepeatAll();
    }

    @Override
    public void changeRepeatOne(Context context) {
        saveMediaModel(context, IConstants.MEDIA_REPEAT_ONE);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_REPEAT_ONE);
        mView.showToast(context.getString(R.string.alert_repeat_one));
        mView.showRepeatOne();
    }

    @Override
    public void changeOne(Context context) {
        saveMediaModel(context, IConstants.MEDIA_ONE);
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(IConstants.MEDIA_ONE);
        mView.showToast(context.getString(R.string.alert_one));
        mView.showOne();
    }

    private void saveMediaModel(Context context, int mediaModel) {
        SpManager.saveMediaModel(context, mediaModel);
    }
}

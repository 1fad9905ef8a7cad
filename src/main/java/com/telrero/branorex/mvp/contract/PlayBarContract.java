/*
 * Defines the mini player bar: its view shows progress, the lesson chapter or folder item now
 * playing, a loading, paused or playing state, and one of three repeat modes, while its presenter
 * starts and pauses playback of either a lesson chapter or a folder item, finds an item's index in
 * a list, and switches the repeat mode.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

import java.util.List;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class PlayBarContract {
    public interface View extends BaseView {
        void setProgress(long duration, long currentProgress);
        void setAudioChapter(DataBean lesson, AudioChapterBean audioChapter);
        void showLoading();
        void showPauseView();
        void showStartView();
        void showRepeatOne();
        void showRepeatAll();
        void showOne();
        /**
         * Receives the folder of the item now playing together with that item.
         */
        void setSecretAudio(SecretAdapter.SecretData parentFolder, SecretAdapter.SecretData secretAudio);
    }

    public static abstract class PlayBarPresenter extends BasePresenter<PlayBarContract.View> {
        /**
         * Looks up the stored audio record for a chapter id, with the context giving access to
         * storage.
         */
        public abstract AudioBean getAnchor(Context context, Integer chapterId);
        /**
         * The two overloads give an item's index in its list, one for lesson chapters and one for
         * folder items.
         */
        public abstract int getPosition(AudioChapterBean audioChapterBean, List<AudioChapterBean> audioChapterBeanList);
        public abstract int getPosition(SecretAdapter.SecretData secretData, List<SecretAdapter.SecretData> secretDataList);
        public abstract void play(Context context, AudioChapterBean audioChapterBean, DataBean dataBean, boolean isAutoPlay);
        /**
         * Here the item comes before its folder, the reverse of the order in setSecretAudio.
         */
        public abstract void play(Context context, SecretAdapter.SecretData secretAudio, SecretAdapter.SecretData parentFolder, boolean isAutoPlay);
        public abstract void pause();
        /**
         * Each change call switches to one of the modes the view shows through showOne,
         * showRepeatOne and showRepeatAll.
         */
        public abstract void changeOne(Context context);
        public abstract void changeRepeatOne(Context context);
        public abstract void changeRepeatAll(Context context);
    }
}

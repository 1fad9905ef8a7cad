/*
 * MVP contract between the audio chapter screen and its presenter. The presenter stores web theme
 * and font values as ints, saves and loads a position anchor, fetches a chapter, switches between
 * three play modes, and drives the media service: data source, play, pause, stop, seek and audio
 * focus. setSecretDataSource takes the audio before its folder, the reverse of MediaManager's
 * secret overload. The view receives the fetched chapter and shows the current play mode.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class AudioChapterContract {

    public interface AudioChapterPresenter extends BasePresenter<AudioChapterContract.View> {

        void saveWebTheme(Context context, int theme);

        int getWebTheme(Context context);

        void saveWebFont(Context context, int font);

        int getWebFont(Context context);

        /**
         * Takes a nullable Integer id and returns an AudioBean from the db model package.
         */
        AudioBean initAnchor(Context context, Integer id);

        /**
         * current is a long, while seekTo takes an int.
         */
        void saveAnchor(Context context, DataBean dataBean, AudioChapterBean audioChapterBean, long current);

        /**
         * Like the other network calls in these contracts, this takes the activity as well as the
         * chapter id.
         */
        void getAudio(RxAppCompatActivity activity, Integer chapterId);

        /**
         * The three change methods pair with the View's showOne, showRepeatOne and showRepeatAll.
         * getMediaModel reports the current mode as an int.
         */
        void changeOne(Context context);

        void changeRepeatOne(Context context);

        void changeRepeatAll(Context context);

        int getMediaModel(Context context);

        /**
         * Loads the chapter in the media service; play, focus gain and start then resume it.
         */
        void setDataSource(Context context, DataBean dataBean, AudioChapterBean audioChapter, boolean autoPlay);

        /**
         * Loads a secret audio item of its folder in the media service.
         */
        void setSecretDataSource(Context context, SecretData secretAudio, SecretData parentFolder, boolean autoPlay);

        void play(Context context);

        void pause();

        void stop();

        void seekTo(int time);

        /**
         * Requesting focus needs a Context, but releasing it does not.
         */
        void requestTheAudioFocus(Context context);

        void releaseTheAudioFocus();

    }

    public interface View extends BaseView {

        /**
         * Takes an AudioChapterBean as its result.
         */
        void getAudioSuccess(AudioChapterBean body);

        void showOne();

        void showRepeatAll();

        void showRepeatOne();

    }


}

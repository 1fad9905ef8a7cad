/*
 * Declares the commands that drive audio playback (set a source, start, pause, stop, seek, change
 * mode) together with the reports of player state (prepared, progress, buffer, completion) and of
 * fetched audio data. Chapter items and secret items each have their own overloads.
 */
package com.telrero.branorex.service;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

public interface MediaService {

    void setDataSource(String source, boolean autoStart);

    /**
     * Loads a chapter of a data item in the media service.
     */
    void setDataSource(AudioChapterBean audioChapterBean, DataBean dataBean, boolean autoStart);

    /**
     * Loads a secret audio item of its parent folder.
     */
    void setDataSource(SecretData secretAudio, SecretData parentFolder, boolean autoStart);

    void start();

    void start(AudioChapterBean audioChapterBean, DataBean dataBean);

    void start(SecretData secretAudio, SecretData parentFolder);

    void startComplete(int position);

    void pause();

    void stop();

    void pauseComplete();

    void onProgressUpdate(int progress);

    void onProgressUpdate(int duration, int progress);

    void onBufferUpdate(int buffer);

    void onPrepared(int duration);

    void seekTo(int progress);

    void complete();

    void complete(AudioChapterBean audioChapterBean);

    void changeModel(int model);

    /**
     * The chapter's audio information has been fetched and is being loaded.
     */
    void getAudioSuccess(DataBean dataBean, AudioChapterBean audioChapterBean);

    /**
     * Takes the parent folder first, unlike setDataSource and start, which take the secret audio
     * first.
     */
    void getSecretAudioSuccess(SecretData parentFolder, SecretData secretAudio);
}

/*
 * Serializable play-bar model for audio that holds a current chapter and a chapter list on top of
 * PlayModel's state. PlayBarManager stores it as JSON through these getters and setters, and
 * toString prints both fields.
 */
package com.telrero.branorex.model;

import com.telrero.branorex.http.model.data.AudioChapterBean;

import java.io.Serializable;
import java.util.List;

public class AudioModel extends PlayModel implements Serializable {
    /**
     * Fixed serial version that ties Java serialization compatibility to this value.
     */
    private static final long serialVersionUID = 6108504561852887033L;
    private AudioChapterBean audioChapterBean;
    private List<AudioChapterBean> audioChapterList;

    public AudioChapterBean getAudioChapterBean() {
        return audioChapterBean;
    }

    public void setAudioChapterBean(AudioChapterBean audioChapterBean) {
        this.audioChapterBean = audioChapterBean;
    }

    public List<AudioChapterBean> getAudioChapterList() {
        return audioChapterList;
    }

    public void setAudioChapterList(List<AudioChapterBean> audioChapterList) {
        this.audioChapterList = audioChapterList;
    }

    @Override
    public String toString() {
        return "AudioModel{" +
                "audioChapterBean=" + audioChapterBean +
                ", audioChapterList=" + audioChapterList +
                '}';
    }
}

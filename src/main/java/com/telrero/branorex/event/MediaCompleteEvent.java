package com.telrero.branorex.event;

import com.telrero.branorex.http.model.data.AudioChapterBean;

/**
 * Posted when an item has played to its end; it may name the chapter that ended (null otherwise).
 */
public class MediaCompleteEvent {
    private AudioChapterBean audioChapterBean;

    public MediaCompleteEvent() {
    }

    public MediaCompleteEvent(AudioChapterBean audioChapterBean) {
        this.audioChapterBean = audioChapterBean;
    }

    public AudioChapterBean getAudioChapterBean() {
        return audioChapterBean;
    }
}

package com.telrero.branorex.event;

import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

/**
 * Start request. The no-argument form carries no payload; the other names the chapter to play and
 * its data item, so the service can load it when another chapter is loaded.
 */
public class MediaStartEvent {
    private AudioChapterBean audioChapterBean;
    private DataBean dataBean;

    public MediaStartEvent() {
    }

    public MediaStartEvent(AudioChapterBean audioChapterBean, DataBean dataBean) {
        this.audioChapterBean = audioChapterBean;
        this.dataBean = dataBean;
    }

    public AudioChapterBean getAudioChapterBean() {
        return audioChapterBean;
    }

    public DataBean getDataBean() {
        return dataBean;
    }
}

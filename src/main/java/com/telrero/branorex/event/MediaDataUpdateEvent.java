/*
 * Event pairing a DataBean with an AudioChapterBean, both fixed at construction and exposed only
 * through getters; the constructor takes the data bean first, then the chapter.
 */
package com.telrero.branorex.event;

import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

public class MediaDataUpdateEvent {
    private DataBean dataBean;
    private AudioChapterBean audioChapterBean;

    public MediaDataUpdateEvent(DataBean dataBean, AudioChapterBean audioChapterBean) {
        this.dataBean = dataBean;
        this.audioChapterBean = audioChapterBean;
    }

    public AudioChapterBean getAudioChapterBean() {
        return audioChapterBean;
    }

    public DataBean getDataBean() {
        return dataBean;
    }
}

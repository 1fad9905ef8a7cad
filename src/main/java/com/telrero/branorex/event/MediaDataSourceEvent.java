package com.telrero.branorex.event;

import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

/**
 * Asks the media service to load a source, with an autoPlay flag: either a data source string, or
 * a chapter and the data item it belongs to (the chapter's audio is then fetched by its id).
 * Nothing is checked for null; the fields of the other form stay null.
 */
public class MediaDataSourceEvent {
    private String dataSource;
    private AudioChapterBean audioChapterBean;
    private DataBean dataBean;
    private boolean autoPlay;

    public MediaDataSourceEvent(String dataSource, boolean autoPlay) {
        this.dataSource = dataSource;
        this.autoPlay = autoPlay;
    }

    public MediaDataSourceEvent(AudioChapterBean audioChapterBean, DataBean dataBean, boolean autoPlay) {
        this.audioChapterBean = audioChapterBean;
        this.dataBean = dataBean;
        this.autoPlay = autoPlay;
    }

    public String getDataSource() {
        return dataSource;
    }

    public AudioChapterBean getAudioChapterBean() {
        return audioChapterBean;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}

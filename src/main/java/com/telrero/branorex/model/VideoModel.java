/*
 * Serializable play-bar model for video that holds a current chapter and a chapter list on top of
 * PlayModel's state. PlayBarManager saves it as JSON, and unlike the two audio models it has no
 * toString override.
 */
package com.telrero.branorex.model;

import com.telrero.branorex.http.model.data.VideoChapterBean;

import java.io.Serializable;
import java.util.List;

public class VideoModel extends PlayModel implements Serializable {

    private static final long serialVersionUID = -7953519661968847510L;

    private VideoChapterBean videoChapterBean;
    private List<VideoChapterBean> videoChapterList;

    public VideoChapterBean getVideoChapterBean() {
        return videoChapterBean;
    }

    public void setVideoChapterBean(VideoChapterBean videoChapterBean) {
        this.videoChapterBean = videoChapterBean;
    }

    public List<VideoChapterBean> getVideoChapterList() {
        return videoChapterList;
    }

    public void setVideoChapterList(List<VideoChapterBean> videoChapterList) {
        this.videoChapterList = videoChapterList;
    }
}

/*
 * Serializable bean for one video chapter: id, title, read count, update time, an annex URL and a
 * duration. It has the same fields as the audio chapter bean except the content URL. All fields
 * are boxed, so unset values read as null and unboxing them throws, while the accessors store and
 * return values unchanged.
 */
package com.telrero.branorex.http.model.data;

import java.io.Serializable;

public class VideoChapterBean implements Serializable {

    private Long    updateTime;
    /**
     * This class fixes no unit for the duration; the audio chapter bean uses the same Long type
     * for its own.
     */
    private Long    videoAnnexDuration;
    private String  videoAnnexUrl;
    private Integer videoChapterId;
    private Integer videoChapterNumRead;
    private String  videoChapterTitle;

    public Long getVideoAnnexDuration() {
        return videoAnnexDuration;
    }

    public void setVideoAnnexDuration(Long videoAnnexDuration) {
        this.videoAnnexDuration = videoAnnexDuration;
    }

    public String getVideoAnnexUrl() {
        return videoAnnexUrl;
    }

    public void setVideoAnnexUrl(String videoAnnexUrl) {
        this.videoAnnexUrl = videoAnnexUrl;
    }

    public Integer getVideoChapterId() {
        return videoChapterId;
    }

    public void setVideoChapterId(Integer videoChapterId) {
        this.videoChapterId = videoChapterId;
    }

    public Integer getVideoChapterNumRead() {
        return videoChapterNumRead;
    }

    public void setVideoChapterNumRead(Integer videoChapterNumRead) {
        this.videoChapterNumRead = videoChapterNumRead;
    }

    public String getVideoChapterTitle() {
        return videoChapterTitle;
    }

    public void setVideoChapterTitle(String videoChapterTitle) {
        this.videoChapterTitle = videoChapterTitle;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}

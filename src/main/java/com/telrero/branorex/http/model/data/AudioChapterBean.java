/*
 * Serializable bean for one audio chapter: id, title, read count, update time, an annex URL, a
 * content URL and a duration. Every field is a boxed type, so a value that was never set reads
 * back as null rather than zero, and unboxing it throws a NullPointerException. The accessors only
 * store and return values; nothing checks ranges or formats.
 */
package com.telrero.branorex.http.model.data;

import java.io.Serializable;

public class AudioChapterBean implements Serializable {

    private String  audioAnnexContentUrl;
    /**
     * This class fixes no unit for the duration, so callers must agree on one.
     */
    private Long    audioAnnexDuration;
    private String  audioAnnexUrl;
    private Integer audioChapterId;
    private Integer audioChapterNumRead;
    private String  audioChapterTitle;
    /**
     * A raw Long with no conversion; callers compare or format it themselves.
     */
    private Long    updateTime;

    public String getAudioAnnexContentUrl() {
        return audioAnnexContentUrl;
    }

    public void setAudioAnnexContentUrl(String audioAnnexContentUrl) {
        this.audioAnnexContentUrl = audioAnnexContentUrl;
    }

    public Long getAudioAnnexDuration() {
        return audioAnnexDuration;
    }

    public void setAudioAnnexDuration(Long audioAnnexDuration) {
        this.audioAnnexDuration = audioAnnexDuration;
    }

    public String getAudioAnnexUrl() {
        return audioAnnexUrl;
    }

    public void setAudioAnnexUrl(String audioAnnexUrl) {
        this.audioAnnexUrl = audioAnnexUrl;
    }

    public Integer getAudioChapterId() {
        return audioChapterId;
    }

    public void setAudioChapterId(Integer audioChapterId) {
        this.audioChapterId = audioChapterId;
    }

    public Integer getAudioChapterNumRead() {
        return audioChapterNumRead;
    }

    public void setAudioChapterNumRead(Integer audioChapterNumRead) {
        this.audioChapterNumRead = audioChapterNumRead;
    }

    public String getAudioChapterTitle() {
        return audioChapterTitle;
    }

    public void setAudioChapterTitle(String audioChapterTitle) {
        this.audioChapterTitle = audioChapterTitle;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}

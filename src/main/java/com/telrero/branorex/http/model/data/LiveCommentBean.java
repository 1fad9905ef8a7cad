/*
 * Serializable record of one live-lesson comment: its id, lesson name, text, unread count and
 * creation time. Every field is a boxed type, so a value missing from the source data stays null
 * rather than 0, and callers that unbox one must check for null first.
 */
package com.telrero.branorex.http.model.data;

import java.io.Serializable;

public class LiveCommentBean implements Serializable {
    /**
     * Fixed serial version; changing it makes objects serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2885053615662243822L;

    private Integer liveCommentId;
    private String liveLessonName;
    private String liveCommentContent;
    private Integer liveCommentNumUnread;
    private Long createTime;

    public Integer getLiveCommentId() {
        return liveCommentId;
    }

    public void setLiveCommentId(Integer liveCommentId) {
        this.liveCommentId = liveCommentId;
    }

    public String getLiveLessonName() {
        return liveLessonName;
    }

    public void setLiveLessonName(String liveLessonName) {
        this.liveLessonName = liveLessonName;
    }

    public String getLiveCommentContent() {
        return liveCommentContent;
    }

    public void setLiveCommentContent(String liveCommentContent) {
        this.liveCommentContent = liveCommentContent;
    }

    public Integer getLiveCommentNumUnread() {
        return liveCommentNumUnread;
    }

    public void setLiveCommentNumUnread(Integer liveCommentNumUnread) {
        this.liveCommentNumUnread = liveCommentNumUnread;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}

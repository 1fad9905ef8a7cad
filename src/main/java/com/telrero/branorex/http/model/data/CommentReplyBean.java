/*
 * Serializable data holder pairing one live comment with a list of reply entries. Both fields are
 * set and read only through plain accessors with no checks, so either may be null.
 */
package com.telrero.branorex.http.model.data;

import java.io.Serializable;
import java.util.List;

public class CommentReplyBean implements Serializable {
    private LiveCommentBean liveComment;
    private List<ReplyBean> liveReplyList;

    public LiveCommentBean getLiveComment() {
        return liveComment;
    }

    public void setLiveComment(LiveCommentBean liveComment) {
        this.liveComment = liveComment;
    }

    public List<ReplyBean> getLiveReplyList() {
        return liveReplyList;
    }

    public void setLiveReplyList(List<ReplyBean> liveReplyList) {
        this.liveReplyList = liveReplyList;
    }
}

/*
 * Holds only the text of one reply. The fixed serialVersionUID keeps serialized instances readable
 * as long as the fields stay compatible.
 */
package com.telrero.branorex.http.model.data;

import java.io.Serializable;

/**
 * One reply to a lesson reflection (an item of CommentReplyBean.liveReplyList). Kept
 * Serializable because CommentReplyBean is.
 */
public class ReplyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String replyContent;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}

/*
 * Opens the video history database by passing its own file name to the parent helper, which does
 * all table creation and access.
 */
package com.telrero.branorex.db.old.helper;

import android.content.Context;

/**
 * The video history database of earlier versions (table cjxf_videoHistory with columns id, dataId,
 * dataChapterId, chapterName, current and duration in seconds, createTime, updateTime), read by
 * HistoryDao (isVideoExist, see {@link OldHistoryDBHelper}).
 */
public class VideoDBHelper extends OldHistoryDBHelper {
    private static final String DATABASE_NAME = "cjxf_videoHistory.db";

    public VideoDBHelper(Context context) {
        super(context, DATABASE_NAME);
    }
}

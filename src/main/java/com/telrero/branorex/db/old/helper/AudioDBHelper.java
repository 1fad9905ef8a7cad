/*
 * Supplies only the file name to OldHistoryDBHelper, which fixes the version and leaves create and
 * upgrade empty.
 */
package com.telrero.branorex.db.old.helper;

import android.content.Context;

/**
 * The audio history database of earlier versions (table cjxf_audioHistory with columns id, dataId,
 * dataChapterId, chapterName, current and duration in seconds, createTime, updateTime), read by
 * HistoryDao (isAudioExist, see {@link OldHistoryDBHelper}).
 */
public class AudioDBHelper extends OldHistoryDBHelper {
    /**
     * Name of the file opened in the app's database directory.
     */
    private static final String DATABASE_NAME = "cjxf_audioHistory.db";

    public AudioDBHelper(Context context) {
        super(context, DATABASE_NAME);
    }
}

package com.telrero.branorex.db.old.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the video history database kept by earlier versions of the app (table cjxf_videoHistory
 * with columns id, dataId, dataChapterId, chapterName, current and duration in seconds, createTime,
 * updateTime). It is only read once, by HistoryDao, to copy the rows into cj_app.db; this version
 * never writes it, so nothing is created here: a fresh install gets an empty file, and
 * HistoryDao.isVideoExist then finds no table and skips the copy.
 */
public class VideoDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cjxf_videoHistory.db";
    private static final int DATABASE_VERSION = 1;

    public VideoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The old app may have left a higher version number; the file is only read, so it is opened
     * as it is instead of failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

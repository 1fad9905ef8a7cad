/*
 * Owns the one SQLite database file that holds audio and video history, creating two tables with
 * the same twelve columns the first time the file is opened. Both DAO implementations get it
 * through getInstance and take connection references from getWritableDatabase. They release each
 * reference with close() after every operation.
 */
package com.telrero.branorex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.telrero.branorex.db.model.ColumnFile;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cj_app.db";
    /**
     * Raising this number makes the framework call onUpgrade, which as written leaves the tables
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * These table names are used in the CREATE statements, and each DAO copies one when it is
     * built. They are not final, so a change made after a DAO exists won't reach that DAO.
     */
    public static String AUDIO_HISTORY = "audio_history";
    public static String VIDEO_HISTORY = "video_history";

    private static DBHelper dbHelper;

    /**
     * Only the first call builds the helper and keeps its context. Later calls get the same helper
     * whatever context they pass.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context);
                }
            }
        }
        return dbHelper;
    }

    public DBHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The one connection serves both history DAOs on every thread. Each caller gets its own
     * reference to it, which its close() gives back, so the connection stays open under a call
     * still running on another thread.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        // Without this extra reference, a caller's close() would drop the helper's own reference
        // and shut the connection for every other caller.
        db.acquireReference();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This runs only when the database file is first created, so both tables always appear
        // together. Each ID is an autoincrement key, and no constraint stops two rows from sharing
        // a chapter and a user.
        createAudioHistory(sqLiteDatabase);
        createVideoHistory(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    private void createAudioHistory(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + AUDIO_HISTORY +
                " (" +
                ColumnFile.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                ColumnFile.DATA_ID + " INTEGER," +
                ColumnFile.DATA_NAME + " TEXT," +
                ColumnFile.DATA_COVER + " TEXT," +
                ColumnFile.DATA_CHAPTER_ID + " INTEGER," +
                ColumnFile.DATA_CHAPTER_NAME + " TEXT," +
                ColumnFile.CURRENT + " INTEGER," +
                ColumnFile.DURATION + " INTEGER," +
                ColumnFile.TEACHER_NAME + " TEXT," +
                ColumnFile.TIME_CREATE + " INTEGER," +
                ColumnFile.TIME_UPDATE + " INTEGER," +
                ColumnFile.USER_ID + " TEXT" +
                ");");
    }

    private void createVideoHistory(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + VIDEO_HISTORY +
                " (" +
                ColumnFile.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                ColumnFile.DATA_ID + " INTEGER," +
                ColumnFile.DATA_NAME + " TEXT," +
                ColumnFile.DATA_COVER + " TEXT," +
                ColumnFile.DATA_CHAPTER_ID + " INTEGER," +
                ColumnFile.DATA_CHAPTER_NAME + " TEXT," +
                ColumnFile.CURRENT + " INTEGER," +
                ColumnFile.DURATION + " INTEGER," +
                ColumnFile.TEACHER_NAME + " TEXT," +
                ColumnFile.TIME_CREATE + " INTEGER," +
                ColumnFile.TIME_UPDATE + " INTEGER," +
                ColumnFile.USER_ID + " TEXT" +
                ");");
    }
}

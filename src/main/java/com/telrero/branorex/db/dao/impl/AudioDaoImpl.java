/*
 * Writes and reads audio history rows in the table named by DBHelper.AUDIO_HISTORY, turning
 * AudioBean objects into ContentValues and cursor rows back into beans. Each public method takes
 * its own connection reference from the shared DBHelper and releases it with close() before
 * returning normally. Rows are matched on chapter id plus user id, and a null user id is matched
 * with IS NULL. Rows saved with no user can later be given one in bulk with updateNoUser, after
 * existNoUser reports that any exist.
 */
package com.telrero.branorex.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.telrero.branorex.db.DBHelper;
import com.telrero.branorex.db.dao.AudioDao;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.db.model.ColumnFile;

import java.util.List;

public class AudioDaoImpl implements AudioDao {

    /**
     * getInstance creates this lazily. The public constructor can still build more instances, and
     * all of them share the single DBHelper.
     */
    private static AudioDaoImpl audioDao;

    /**
     * Every public method reassigns this field to the reference it will close. No value carries
     * over from one call to the next.
     */
    private SQLiteDatabase db;
    /**
     * Copied from DBHelper.AUDIO_HISTORY when the instance is built, so a later change to that
     * static field doesn't reach this instance.
     */
    private String TABLE_AUDIO = DBHelper.AUDIO_HISTORY;
    private DBHelper dbHelper;

    public AudioDaoImpl(Context context) {
        // Goes through DBHelper's singleton, so the first context ever passed there decides which
        // database file is opened.
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Only the first call builds the instance. Later calls return it whatever context they pass.
     */
    public static AudioDaoImpl getInstance(Context context) {
        if (audioDao == null) {
            synchronized (AudioDaoImpl.class) {
                if (audioDao == null) {
                    audioDao = new AudioDaoImpl(context);
                }
            }
        }
        return audioDao;
    }

    @Override
    public long insert(List<AudioBean> audioBeanList) {
        // Each db.insert returns the new row id, or -1 on failure, and these results are summed.
        // For example, row ids 4 and 5 give 9. An empty list returns 0 after opening and closing
        // with nothing written.
        long result = 0;
        db = dbHelper.getWritableDatabase();
        for (AudioBean audioBean : audioBeanList) {
            ContentValues values = getContentValues(audioBean);
            result += db.insert(TABLE_AUDIO, null, values);
        }
        db.close();
        return result;
    }

    @Override
    public long insert(AudioBean audioBean) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = getContentValues(audioBean);
        // Returns the new row id, or -1 if SQLite rejects the row.
        long result = db.insert(TABLE_AUDIO, null, values);
        db.close();
        return result;
    }

    @Override
    public long update(AudioBean audioBean) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = getContentValues(audioBean);
        // A bean built for an update carries no creation time; the row keeps the one it has.
        if (audioBean.getTime_create() == null) {
            values.remove(ColumnFile.TIME_CREATE);
        }
        // A stored NULL never satisfies user_id = ?, so a null user is matched with IS NULL
        // instead. For chapter 7 and no user, only the argument "7" is bound.
        long result = 0;
        if (audioBean.getUser_id() != null)
            result = db.update(TABLE_AUDIO, values, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(audioBean.getData_chapter_id()), audioBean.getUser_id()});
        else
            result = db.update(TABLE_AUDIO, values, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(audioBean.getData_chapter_id())});
        db.close();
        // This is the number of rows changed. With no unique key on chapter and user, several rows
        // can match, and every one of them is rewritten.
        return result;
    }

    @Override
    public boolean exist(Integer chapterID, String user_id) {
        db = dbHelper.getWritableDatabase();
        // Uses the same two-way WHERE clause as update, and the ordering has no effect on the
        // count. A null chapterID becomes the text "null" through String.valueOf and matches no
        // stored chapter number.
        Cursor query = user_id != null
                ? db.query(TABLE_AUDIO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(chapterID), user_id}, null, null, ColumnFile.TIME_UPDATE + " desc")
                : db.query(TABLE_AUDIO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(chapterID)}, null, null, ColumnFile.TIME_UPDATE + " desc");
        // Both the cursor and the connection reference are closed before the answer goes back.
        if (query != null) {
            boolean exist = query.getCount() > 0;
            query.close();
            db.close();
            return exist;
        }
        db.close();
        return false;
    }

    @Override
    public AudioBean getAudioBean(Integer chapterID, String user_id) {
        db = dbHelper.getWritableDatabase();
        // Rows come back newest first by time_update. When several rows share the chapter and
        // user, the most recently updated one is returned.
        Cursor query = user_id != null
                ? db.query(TABLE_AUDIO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(chapterID), user_id}, null, null, ColumnFile.TIME_UPDATE + " desc")
                : db.query(TABLE_AUDIO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(chapterID)}, null, null, ColumnFile.TIME_UPDATE + " desc");
        AudioBean audioBean = null;
        if (query != null) {
            // An empty result leaves audioBean null, and that null is what the caller gets.
            if (query.moveToNext()) {
                audioBean = getAudioBean(query);
            }
            query.close();
        }
        db.close();
        return audioBean;
    }

    @Override
    public boolean existNoUser() {
        db = dbHelper.getWritableDatabase();
        // True when any row in the table has no user, whatever its chapter.
        Cursor query = db.query(TABLE_AUDIO, null, ColumnFile.USER_ID + " IS NULL", null, null, null, ColumnFile.TIME_UPDATE + " desc");
        if (query != null) {
            boolean exist = query.getCount() > 0;
            query.close();
            db.close();
            return exist;
        }
        db.close();
        return false;
    }

    @Override
    public int updateNoUser(String user_id) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ColumnFile.USER_ID, user_id);
        // Gives every row that has no user the passed id and returns how many rows matched. A null
        // user_id writes NULL over NULL and still counts those rows.
        int update = db.update(TABLE_AUDIO, values, ColumnFile.USER_ID + " IS NULL", null);
        db.close();
        return update;
    }

    @NonNull
    private ContentValues getContentValues(AudioBean audioBean) {
        ContentValues values = new ContentValues();
        values.put(ColumnFile.DATA_ID, audioBean.getData_id());
        values.put(ColumnFile.DATA_NAME, audioBean.getData_name());
        values.put(ColumnFile.DATA_COVER, audioBean.getData_cover());
        values.put(ColumnFile.DATA_CHAPTER_ID, audioBean.getData_chapter_id());
        values.put(ColumnFile.DATA_CHAPTER_NAME, audioBean.getData_chapter_name());
        values.put(ColumnFile.CURRENT, audioBean.getCurrent());
        values.put(ColumnFile.DURATION, audioBean.getDuration());
        values.put(ColumnFile.TEACHER_NAME, audioBean.getTeacher_name());
        values.put(ColumnFile.TIME_CREATE, audioBean.getTime_create());
        values.put(ColumnFile.TIME_UPDATE, audioBean.getTime_update());
        values.put(ColumnFile.USER_ID, audioBean.getUser_id());
        return values;
    }

    @NonNull
    private AudioBean getAudioBean(Cursor query) {
        AudioBean audioBean = new AudioBean();
        audioBean.setId(query.getInt(query.getColumnIndex(ColumnFile.ID)));
        audioBean.setData_id(query.getInt(query.getColumnIndex(ColumnFile.DATA_ID)));
        audioBean.setData_name(query.getString(query.getColumnIndex(ColumnFile.DATA_NAME)));
        audioBean.setData_cover(query.getString(query.getColumnIndex(ColumnFile.DATA_COVER)));
        audioBean.setData_chapter_id(query.getInt(query.getColumnIndex(ColumnFile.DATA_CHAPTER_ID)));
        audioBean.setData_chapter_name(query.getString(query.getColumnIndex(ColumnFile.DATA_CHAPTER_NAME)));
        audioBean.setCurrent(query.getLong(query.getColumnIndex(ColumnFile.CURRENT)));
        audioBean.setDuration(query.getLong(query.getColumnIndex(ColumnFile.DURATION)));
        audioBean.setTeacher_name(query.getString(query.getColumnIndex(ColumnFile.TEACHER_NAME)));
        audioBean.setTime_create(query.getLong(query.getColumnIndex(ColumnFile.TIME_CREATE)));
        audioBean.setTime_update(query.getLong(query.getColumnIndex(ColumnFile.TIME_UPDATE)));
        audioBean.setUser_id(query.getString(query.getColumnIndex(ColumnFile.USER_ID)));
        return audioBean;
    }
}

/*
 * Writes and reads video history rows in the table named by DBHelper.VIDEO_HISTORY, turning
 * VideoBean objects into ContentValues and cursor rows back into beans. Each public method takes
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
import com.telrero.branorex.db.dao.VideoDao;
import com.telrero.branorex.db.model.ColumnFile;
import com.telrero.branorex.db.model.VideoBean;

import java.util.List;

public class VideoDaoImpl implements VideoDao {

    /**
     * getInstance creates this lazily. The public constructor can still build more instances, and
     * all of them share the single DBHelper.
     */
    private static VideoDaoImpl videoDao;

    /**
     * Every public method reassigns this field to the reference it will close. No value carries
     * over from one call to the next.
     */
    private SQLiteDatabase db;
    /**
     * Copied from DBHelper.VIDEO_HISTORY when the instance is built, so a later change to that
     * static field doesn't reach this instance.
     */
    private String TABLE_VIDEO = DBHelper.VIDEO_HISTORY;
    private DBHelper dbHelper;

    public VideoDaoImpl(Context context) {
        // Goes through DBHelper's singleton, so the first context ever passed there decides which
        // database file is opened.
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Only the first call builds the instance. Later calls return it whatever context they pass.
     */
    public static VideoDaoImpl getInstance(Context context) {
        if (videoDao == null) {
            synchronized (VideoDaoImpl.class) {
                if (videoDao == null) {
                    videoDao = new VideoDaoImpl(context);
                }
            }
        }
        return videoDao;
    }

    @Override
    public long insert(List<VideoBean> videoBeanList) {
        // Each db.insert returns the new row id, or -1 on failure, and these results are summed.
        // For example, row ids 10 and 11 give 21. An empty list returns 0 after opening and
        // closing with nothing written.
        long result = 0;
        db = dbHelper.getWritableDatabase();
        for (VideoBean videoBean : videoBeanList) {
            ContentValues values = getContentValues(videoBean);
            result += db.insert(TABLE_VIDEO, null, values);
        }
        db.close();
        return result;
    }

    @Override
    public long insert(VideoBean videoBean) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = getContentValues(videoBean);
        // Returns the new row id, or -1 if SQLite rejects the row.
        long result = db.insert(TABLE_VIDEO, null, values);
        db.close();
        return result;
    }

    @Override
    public long update(VideoBean videoBean) {
        db = dbHelper.getWritableDatabase();
        ContentValues values = getContentValues(videoBean);
        // A bean built for an update carries no creation time; the row keeps the one it has.
        if (videoBean.getTime_create() == null) {
            values.remove(ColumnFile.TIME_CREATE);
        }
        // A stored NULL never satisfies user_id = ?, so a null user is matched with IS NULL
        // instead. For chapter 3 and no user, only the argument "3" is bound.
        long result = 0;
        if (videoBean.getUser_id() != null)
            result = db.update(TABLE_VIDEO, values, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(videoBean.getData_chapter_id()), videoBean.getUser_id()});
        else
            result = db.update(TABLE_VIDEO, values, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(videoBean.getData_chapter_id())});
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
                ? db.query(TABLE_VIDEO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(chapterID), user_id}, null, null, ColumnFile.TIME_UPDATE + " desc")
                : db.query(TABLE_VIDEO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(chapterID)}, null, null, ColumnFile.TIME_UPDATE + " desc");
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
    public VideoBean getVideoBean(Integer chapterID, String user_id) {
        db = dbHelper.getWritableDatabase();
        // Rows come back newest first by time_update. When several rows share the chapter and
        // user, the most recently updated one is returned.
        Cursor query = user_id != null
                ? db.query(TABLE_VIDEO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " = ?", new String[]{String.valueOf(chapterID), user_id}, null, null, ColumnFile.TIME_UPDATE + " desc")
                : db.query(TABLE_VIDEO, null, ColumnFile.DATA_CHAPTER_ID + " = ? and " + ColumnFile.USER_ID + " IS NULL", new String[]{String.valueOf(chapterID)}, null, null, ColumnFile.TIME_UPDATE + " desc");
        VideoBean videoBean = null;
        if (query != null) {
            // An empty result leaves videoBean null, and that null is what the caller gets.
            if (query.moveToNext()) {
                videoBean = getVideoBean(query);
            }
            query.close();
        }
        db.close();
        return videoBean;
    }

    @Override
    public boolean existNoUser() {
        db = dbHelper.getWritableDatabase();
        // True when any row in the table has no user, whatever its chapter.
        Cursor query = db.query(TABLE_VIDEO, null, ColumnFile.USER_ID + " IS NULL", null, null, null, ColumnFile.TIME_UPDATE + " desc");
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
        int update = db.update(TABLE_VIDEO, values, ColumnFile.USER_ID + " IS NULL", null);
        db.close();
        return update;
    }

    @NonNull
    private ContentValues getContentValues(VideoBean videoBean) {
        ContentValues values = new ContentValues();
        values.put(ColumnFile.DATA_ID, videoBean.getData_id());
        values.put(ColumnFile.DATA_NAME, videoBean.getData_name());
        values.put(ColumnFile.DATA_COVER, videoBean.getData_cover());
        values.put(ColumnFile.DATA_CHAPTER_ID, videoBean.getData_chapter_id());
        values.put(ColumnFile.DATA_CHAPTER_NAME, videoBean.getData_chapter_name());
        values.put(ColumnFile.CURRENT, videoBean.getCurrent());
        values.put(ColumnFile.DURATION, videoBean.getDuration());
        values.put(ColumnFile.TEACHER_NAME, videoBean.getTeacher_name());
        values.put(ColumnFile.TIME_CREATE, videoBean.getTime_create());
        values.put(ColumnFile.TIME_UPDATE, videoBean.getTime_update());
        values.put(ColumnFile.USER_ID, videoBean.getUser_id());
        return values;
    }

    @NonNull
    private VideoBean getVideoBean(Cursor query) {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(query.getInt(query.getColumnIndex(ColumnFile.ID)));
        videoBean.setData_id(query.getInt(query.getColumnIndex(ColumnFile.DATA_ID)));
        videoBean.setData_name(query.getString(query.getColumnIndex(ColumnFile.DATA_NAME)));
        videoBean.setData_cover(query.getString(query.getColumnIndex(ColumnFile.DATA_COVER)));
        videoBean.setData_chapter_id(query.getInt(query.getColumnIndex(ColumnFile.DATA_CHAPTER_ID)));
        videoBean.setData_chapter_name(query.getString(query.getColumnIndex(ColumnFile.DATA_CHAPTER_NAME)));
        videoBean.setCurrent(query.getLong(query.getColumnIndex(ColumnFile.CURRENT)));
        videoBean.setDuration(query.getLong(query.getColumnIndex(ColumnFile.DURATION)));
        videoBean.setTeacher_name(query.getString(query.getColumnIndex(ColumnFile.TEACHER_NAME)));
        videoBean.setTime_create(query.getLong(query.getColumnIndex(ColumnFile.TIME_CREATE)));
        videoBean.setTime_update(query.getLong(query.getColumnIndex(ColumnFile.TIME_UPDATE)));
        videoBean.setUser_id(query.getString(query.getColumnIndex(ColumnFile.USER_ID)));
        return videoBean;
    }
}

/*
 * Reads play history out of two older tables into the current AudioBean and VideoBean models. A
 * caller checks with isAudioExist or isVideoExist that the table is present, then calls the
 * matching query method, since querying a missing table fails. Each query maps the camelCase
 * columns to a bean, multiplies positions by 1000 and closes the database afterwards. Fields the
 * older rows lack, such as names, cover, teacher and user, are left null.
 */
package com.telrero.branorex.db.old.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.db.model.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

    /**
     * Holder class; its static field creates the single shared HistoryDao when Instance is first
     * loaded.
     */
    public static class Instance {
        public static HistoryDao historyDao = new HistoryDao();
    }

    private static String TABLE_AUDIO_HISTORY = "cjxf_audioHistory";
    private static String TABLE_VIDEO_HISTORY = "cjxf_videoHistory";

    public boolean isAudioExist(SQLiteDatabase db) {
        // count(*) always yields exactly one row, 0 when no table of that name exists and 1 when
        // it does.
        String sql = "select count(*)  from sqlite_master where type='table' and name = '" + TABLE_AUDIO_HISTORY + "';";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                // A count above zero means the table exists; the cursor is closed before returning
                // here and after the loop otherwise, and the database stays open.
                if (count > 0) {
                    cursor.close();
                    return true;
                }

            }
            cursor.close();
        }
        return false;
    }

    public boolean isVideoExist(SQLiteDatabase db) {
        // Same check as isAudioExist, against the video table name.
        String sql = "select count(*)  from sqlite_master where type='table' and name = '" + TABLE_VIDEO_HISTORY + "';";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    cursor.close();
                    return true;
                }

            }
            cursor.close();
        }
        return false;
    }


    public List<AudioBean> queryAudioList(SQLiteDatabase sqLiteDatabase) {
        // Reads every column of every row, with no filter or ordering.
        Cursor cursor = sqLiteDatabase.query(TABLE_AUDIO_HISTORY, null, null, null, null, null, null, null);
        List<AudioBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AudioBean audioHistory = new AudioBean();
                // The older table uses camelCase column names, so each value is looked up by those
                // names and copied into the snake_case bean field.
                audioHistory.setId(cursor.getInt(cursor.getColumnIndex("id")));
                audioHistory.setData_id(cursor.getInt(cursor.getColumnIndex("dataId")));
                audioHistory.setData_name(null);
                audioHistory.setData_cover(null);
                audioHistory.setData_chapter_id(cursor.getInt(cursor.getColumnIndex("dataChapterId")));
                audioHistory.setData_chapter_name(cursor.getString(cursor.getColumnIndex("chapterName")));
                audioHistory.setCurrent(cursor.getLong(cursor.getColumnIndex("current")));
                if(audioHistory.getCurrent() != null){
                    // Stored positions are multiplied by 1000, so a stored 45 becomes 45000.
                    audioHistory.setCurrent(audioHistory.getCurrent() * 1000);
                }else {
                    audioHistory.setCurrent(0l);
                }
                audioHistory.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                if(audioHistory.getDuration() != null){
                    audioHistory.setDuration(audioHistory.getDuration() * 1000);
                }else {
                    audioHistory.setDuration(0l);
                }
                audioHistory.setTeacher_name(null);
                audioHistory.setTime_create(cursor.getLong(cursor.getColumnIndex("createTime")));
                audioHistory.setTime_update(cursor.getLong(cursor.getColumnIndex("updateTime")));
                // The older rows carry no user, so the bean has none either.
                audioHistory.setUser_id(null);

                list.add(audioHistory);
            }
            cursor.close();
        }
        // Closes the database that was passed in, so the caller must not use that handle after
        // this call.
        sqLiteDatabase.close();
        return list;
    }


    public List<VideoBean> queryVideoList(SQLiteDatabase sqLiteDatabase) {
        // Video counterpart of queryAudioList, with the same column mapping, scaling by 1000 and
        // closing of the database.
        Cursor cursor = sqLiteDatabase.query(TABLE_VIDEO_HISTORY, null, null, null, null, null, null, null);
        List<VideoBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoBean videoHistory = new VideoBean();
                videoHistory.setId(cursor.getInt(cursor.getColumnIndex("id")));
                videoHistory.setData_id(cursor.getInt(cursor.getColumnIndex("dataId")));
                videoHistory.setData_name(null);
                videoHistory.setData_cover(null);
                videoHistory.setData_chapter_id(cursor.getInt(cursor.getColumnIndex("dataChapterId")));
                videoHistory.setData_chapter_name(cursor.getString(cursor.getColumnIndex("chapterName")));
                videoHistory.setCurrent(cursor.getLong(cursor.getColumnIndex("current")));
                if(videoHistory.getCurrent() != null){
                    videoHistory.setCurrent(videoHistory.getCurrent() * 1000);
                }else {
                    videoHistory.setCurrent(0l);
                }
                videoHistory.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                if(videoHistory.getDuration() != null){
                    videoHistory.setDuration(videoHistory.getDuration() * 1000);
                }else {
                    videoHistory.setDuration(0l);
                }
                videoHistory.setTeacher_name(null);
                videoHistory.setTime_create(cursor.getLong(cursor.getColumnIndex("createTime")));
                videoHistory.setTime_update(cursor.getLong(cursor.getColumnIndex("updateTime")));
                videoHistory.setUser_id(null);

                list.add(videoHistory);
            }
            cursor.close();
        }
        sqLiteDatabase.close();
        return list;
    }


}

/*
 * Reads and writes book rows in the epub table, keyed by id, through the shared BookDBHelper. Each
 * method fetches the writable database into the db field and, except initEPub, leaves it open;
 * closeDB closes whatever handle was fetched last. insert and update write id, URL, path and
 * status from an EPubBean, while progress has its own pair, updateProgress and getProgress. A
 * missing row is reported with a default: null, false, 0 or 0f.
 */
package branorex.telrero.com.common.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import branorex.telrero.com.common.db.BookDBHelper;
import branorex.telrero.com.common.db.dao.EPubDao;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.db.model.EPubFile;
import branorex.telrero.com.common.utils.ILogUtils;

public class EPubDaoImpl implements EPubDao {

    private static EPubDaoImpl ePubDao;

    private SQLiteDatabase db;
    private BookDBHelper dbHelper;
    private String TABLE_EPUB = BookDBHelper.EPUB;

    public EPubDaoImpl(Context context) {
        dbHelper = BookDBHelper.getInstance(context);
    }

    /**
     * Same double-checked singleton as BookDBHelper; contexts passed after the first call are
     * ignored.
     */
    public static EPubDaoImpl getInstance(Context context) {
        if (ePubDao == null) {
            synchronized (EPubDaoImpl.class) {
                if (ePubDao == null) {
                    ePubDao = new EPubDaoImpl(context);
                }
            }
        }
        return ePubDao;
    }

    @Override
    public void closeDB() {
        // Closes the handle from the last operation, which is the same connection
        // EPubCurrentDaoImpl uses; there is none before the first operation.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    @Override
    public long insert(EPubBean ePubBean) {
        long row = 0;
        ContentValues values = getContentValues(ePubBean);
        db = dbHelper.getWritableDatabase();
        // Progress is not in the values, so a new row holds NULL progress, which getProgress reads
        // as 0. An id already present breaks the primary key, and insert returns -1.
        row = db.insert(TABLE_EPUB, null, values);
        return row;
    }

    @Override
    public EPubBean getEPub(Integer epubId) {
        // Stays null when no row has this id. A null epubId becomes the text "null" in the
        // selection and matches no row.
        EPubBean ePubBean = null;
        db = dbHelper.getWritableDatabase();
        // 指定需要查询的列，如果想要返回所有列，直接将columns参数填null即可
        Cursor cursor = db.query(TABLE_EPUB, null, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(epubId)}, null, null,
                null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                ePubBean = getAudioBean(cursor);
            }
            cursor.close();
        }
        return ePubBean;
    }

    @Override
    public long update(EPubBean ePubBean) {
        long row = 0;
        ContentValues values = getContentValues(ePubBean);
        db = dbHelper.getWritableDatabase();
        // Only id, URL, path and status are written, so progress set by updateProgress survives.
        // The count is 0 when no row has the bean's id, and no row is added.
        row = db.update(TABLE_EPUB, values, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(ePubBean.getEpubId())});
        return row;
    }

    @Override
    public boolean exist(Integer epubId) {
        boolean exist = false;
        db = dbHelper.getWritableDatabase();
        // 指定需要查询的列，如果想要返回所有列，直接将columns参数填null即可
        // 使用？作为占位符，通过selectionArgs传入相应的值，可以避免sql注入攻击
        Cursor cursor = db.query(TABLE_EPUB, null, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(epubId)}, null, null,
                null);
        if (cursor != null) {
            // Any matching row counts; with the id as primary key there is at most one.
            if (cursor.getCount() > 0) {
                exist = true;
            }
            cursor.close();
        }
        return exist;
    }

    @Override
    public String getPath(Integer epubId) {
        return null;
    }

    @Override
    public int getEPubStatus(Integer epubId) {
        // 0 is returned both for a missing row and for a stored status of 0.
        int state = 0;
        db = dbHelper.getWritableDatabase();
        // 指定需要查询的列，如果想要返回所有列，直接将columns参数填null即可
        Cursor cursor = db.query(TABLE_EPUB, new String[]{EPubFile.EPUB_STATUS}, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(epubId)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int stateIndex = cursor.getColumnIndex(EPubFile.EPUB_STATUS);
                state = cursor.getInt(stateIndex);
            }
            cursor.close();
        }
        return state;
    }

    @Override
    public float getProgress(Integer epubId) {
        float progress = 0;
        db = dbHelper.getWritableDatabase();
        // 指定需要查询的列，如果想要返回所有列，直接将columns参数填null即可
        Cursor cursor = db.query(TABLE_EPUB, new String[]{EPubFile.EPUB_PROGRESS}, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(epubId)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int progressIndex = cursor.getColumnIndex(EPubFile.EPUB_PROGRESS);
                // A NULL progress column, as left by insert, reads as 0.
                progress = cursor.getFloat(progressIndex);
            }
            cursor.close();
        }
        ILogUtils.logE("DbBook--->" + progress);
        return progress;
    }

    @Override
    public int updateProgress(int epubId, float progress) {
        int rows = 0;
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EPubFile.EPUB_PROGRESS, progress);
        // Only updates: when no row has epubId, nothing is created and rows is 0.
        rows = db.update(TABLE_EPUB, values, EPubFile.EPUB_ID + " = ? ",
                new String[]{String.valueOf(epubId)});
        ILogUtils.logE("DbBook--->epubId--->" + epubId + "--->" + rows);
        return rows;
    }

    @Override
    public int initEPub() {
        int rows = 0;
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Rows whose status is NULL are left alone as well, since NULL != 2 is not true in SQL.
        // For statuses 1, 2 and 3, the rows with 1 and 3 become 0, and 2 is returned.
        values.put(EPubFile.EPUB_STATUS, 0);
        // 将状态不为2的记录重置为0
        rows = db.update(TABLE_EPUB, values, EPubFile.EPUB_STATUS + " != ? ",
                new String[]{String.valueOf(2)});
        db.close();
        return rows;
    }

    /**
     * Copies id, path, URL and status into a new bean; progress is not read, so getEPub leaves it
     * unset on the bean.
     */
    private EPubBean getAudioBean(Cursor cursor) {
        EPubBean epubBean = new EPubBean();
        int epubIdIndex = cursor.getColumnIndex(EPubFile.EPUB_ID);
        int pathIndex = cursor.getColumnIndex(EPubFile.EPUB_PATH);
        int urlIndex = cursor.getColumnIndex(EPubFile.EPUB_URL);
        int statusIndex = cursor.getColumnIndex(EPubFile.EPUB_STATUS);
        epubBean.setEpubId(cursor.getInt(epubIdIndex));
        epubBean.setEpubPath(cursor.getString(pathIndex));
        epubBean.setEpubUrl(cursor.getString(urlIndex));
        epubBean.setEpubStatus(cursor.getInt(statusIndex));

        return epubBean;
    }

    /**
     * 组织数据库操作参数
     */
    private ContentValues getContentValues(EPubBean ePubBean) {
        // Used by both insert and update; leaving progress out is what keeps update from
        // overwriting it.
        ContentValues values = new ContentValues();
        values.put(EPubFile.EPUB_ID, ePubBean.getEpubId());
        values.put(EPubFile.EPUB_URL, ePubBean.getEpubUrl());
        values.put(EPubFile.EPUB_PATH, ePubBean.getEpubPath());
        values.put(EPubFile.EPUB_STATUS, ePubBean.getEpubStatus());
        return values;
    }
}

/*
 * Keeps the selected book id in the epub_select table through the shared BookDBHelper. Each method
 * stores the database it opened in the db field; insert closes it again, while delete and
 * getEPubId leave it open. The id is the primary key and reads take the first row, so an id is
 * replaced by calling delete() and then insert(id).
 */
package branorex.telrero.com.common.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import branorex.telrero.com.common.db.BookDBHelper;
import branorex.telrero.com.common.db.dao.EPubCurrentDao;
import branorex.telrero.com.common.db.model.EPubFile;

public class EPubCurrentDaoImpl implements EPubCurrentDao {

    private static EPubCurrentDaoImpl ePubDao;

    private SQLiteDatabase db;
    private BookDBHelper dbHelper;
    private String TABLE_EPUB_CURRENT = BookDBHelper.EPUB_SELECT;

    public EPubCurrentDaoImpl(Context context) {
        dbHelper = BookDBHelper.getInstance(context);
    }

    public static EPubCurrentDaoImpl getInstance(Context context) {
        if (ePubDao == null) {
            synchronized (EPubCurrentDaoImpl.class) {
                if (ePubDao == null) {
                    ePubDao = new EPubCurrentDaoImpl(context);
                }
            }
        }
        return ePubDao;
    }

    @Override
    public long insert(int epubId) {
        ContentValues values = new ContentValues();
        values.put(EPubFile.EPUB_ID, epubId);
        db = dbHelper.getWritableDatabase();
        // The id is an INTEGER PRIMARY KEY, so the returned row id equals it: insert(7) returns 7.
        // An id already stored breaks the key, and insert returns -1.
        long row = db.insert(TABLE_EPUB_CURRENT, null, values);
        db.close();
        return row;
    }

    @Override
    public long delete() {
        long delete = 0;
        db = dbHelper.getWritableDatabase();
        // A null where clause removes every row; the result is the number of rows removed.
        delete = db.delete(TABLE_EPUB_CURRENT, null, null);
        return delete;
    }

    @Override
    public int getEPubId() {
        // Stays 0 when the table is empty, so 0 also means no id is stored.
        int epubId = 0;
        db = dbHelper.getWritableDatabase();
        // 指定需要查询的列，如果想要返回所有列，直接将columns参数填null即可
        Cursor cursor = db.query(TABLE_EPUB_CURRENT, new String[]{EPubFile.EPUB_ID}, null,
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int epubIndex = cursor.getColumnIndex(EPubFile.EPUB_ID);
                epubId = cursor.getInt(epubIndex);

            }
            cursor.close();
        }
        return epubId;
    }

}

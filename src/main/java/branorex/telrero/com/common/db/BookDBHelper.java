/*
 * Creates the SQLite database that the book DAOs share, through one process-wide helper returned
 * by getInstance. On first open, onCreate builds two tables: one row per book with its id, path,
 * URL, progress and status, and a one-column table of ids. The DAOs use the EPUB and EPUB_SELECT
 * names, so they query the same tables that are created here.
 */
package branorex.telrero.com.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import branorex.telrero.com.common.db.model.EPubFile;

public class BookDBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "cj_book.db";

    public static String EPUB = "epub";

    public static String EPUB_SELECT = "epub_select";

    private static BookDBHelper dbHelper;

    /**
     * Double-checked lock: the first caller builds the helper with its context, and every later
     * caller gets that same instance whatever context it passes.
     */
    public static BookDBHelper getInstance(Context context) {
        if (dbHelper == null) {
            synchronized (BookDBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new BookDBHelper(context);
                }
            }
        }
        return dbHelper;
    }


    public BookDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this only when the database file does not exist yet, so changes to the
     * statements below reach new installs only.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createEPubHistory(db);
        createEPubCurrent(db);
    }

    private void createEPubHistory(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(EPUB);
        sb.append(" (");
        sb.append(EPubFile.EPUB_ID);
        sb.append(" INTEGER PRIMARY KEY NOT NULL,");
        sb.append(EPubFile.EPUB_PATH);
        sb.append(" TEXT,");
        sb.append(EPubFile.EPUB_URL);
        sb.append(" TEXT,");
        sb.append(EPubFile.EPUB_PROGRESS);
        sb.append(" REAL,");
        sb.append(EPubFile.EPUB_STATUS);
        sb.append(" INTEGER);");
        db.execSQL(sb.toString());
    }

    private void createEPubCurrent(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(EPUB_SELECT);
        sb.append(" (");
        sb.append(EPubFile.EPUB_ID);
        sb.append(" INTEGER PRIMARY KEY NOT NULL);");
        db.execSQL(sb.toString());
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

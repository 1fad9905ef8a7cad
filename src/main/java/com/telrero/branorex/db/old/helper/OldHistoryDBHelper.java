/*
 * A SQLiteOpenHelper whose subclasses pass only a file name; with version 1 and empty callbacks,
 * opening never creates, alters or drops a table.
 */
package com.telrero.branorex.db.old.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a history database kept by earlier versions of the app (AudioDBHelper, VideoDBHelper). It
 * is only read once, by HistoryDao, to copy the rows into cj_app.db; this version never writes it,
 * so nothing is created here: a fresh install gets an empty file, and HistoryDao then finds no
 * table and skips the copy.
 */
public abstract class OldHistoryDBHelper extends SQLiteOpenHelper {
    /**
     * A file at version 0 goes through onCreate and is then marked version 1; a file with a higher
     * version goes to onDowngrade instead.
     */
    private static final int DATABASE_VERSION = 1;

    protected OldHistoryDBHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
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

package com.ixsalia.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database constants shared by the screens.
 */
public final class DbHelper {

    /**
     * How far back a download of changed data (the "data need download" notice on the cash
     * screen) reaches: the last 30 days up to now.
     */
    public static final long DATA_DOWNLOAD_PERIOD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private SQLiteDatabase database;

    private DbHelper() {
    }

    /** A helper with its own connection to the main database; close it when done. */
    public DbHelper(Context context) {
        database = SQLiteDatabase.openOrCreateDatabase("/data/data/" + context.getPackageName() + "/ixsalia.db", null);
    }

    /**
     * Marks every row of the tables for the next sync: as not yet sent (nIsUpdated 0, so an
     * upload sends them all) or, with upload false, as already sent.
     */
    public void markTablesForSync(boolean upload, String... tables) {
        ContentValues values = new ContentValues();
        values.put("nIsUpdated", upload ? 0 : 1);
        for (String table : tables) {
            database.update(table, values, null, null);
        }
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}

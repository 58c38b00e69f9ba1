package com.ixsalia.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Database constants shared by the screens.
 */
public final class DbHelper {

    /**
     * How far back a download of changed data (the "data need download" notice on the cash
     * screen) reaches: the last 30 days up to now.
     */
    public static final long DATA_DOWNLOAD_PERIOD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    /** How far back a merge of fetched rows (DbSyncManager) reaches: the same 30 days. */
    public static final long SYNC_TIME_RANGE = DATA_DOWNLOAD_PERIOD_MILLIS;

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

    /**
     * Copies the rows of the t_ tables of the database at tempPath into the main database (a row
     * replaces the local row of the same id). Only the columns both tables hold are copied; where a
     * table has nOperationTime, only rows changed between from and to.
     */
    public void mergeData(long from, long to, String tempPath) {
        database.execSQL("ATTACH DATABASE ? AS sync_temp", new String[]{tempPath});
        try {
            List<String> tables = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT name FROM sync_temp.sqlite_master WHERE type='table' AND name LIKE 't\\_%' ESCAPE '\\'", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            database.beginTransaction();
            try {
                for (String table : tables) {
                    List<String> columns = columnsOf("sync_temp", table);
                    columns.retainAll(columnsOf("main", table));
                    if (columns.isEmpty()) {
                        continue;
                    }
                    String names = "\"" + TextUtils.join("\",\"", columns) + "\"";
                    String quoted = "\"" + table.replace("\"", "\"\"") + "\"";
                    String sql = "INSERT OR REPLACE INTO main." + quoted + " (" + names + ") SELECT " + names
                            + " FROM sync_temp." + quoted;
                    if (columns.contains("nOperationTime")) {
                        database.execSQL(sql + " WHERE ifnull(nOperationTime, 0) BETWEEN ? AND ?", new Object[]{from, to});
                    } else {
                        database.execSQL(sql);
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            database.execSQL("DETACH DATABASE sync_temp");
        }
    }

    private List<String> columnsOf(String schema, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA " + schema + ".table_info(\"" + table.replace("\"", "\"\"") + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}

/*
 * Thin wrapper around one SQLiteDatabase opened through the Context. openOrcreateDB must run
 * before any other method, since they all use mSQLiteDatabase directly. closeDB releases it and
 * resets the field so that a later open works again.
 */
package com.jalririx.freshgoodsdistinguishsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DBOperate {

    private SQLiteDatabase mSQLiteDatabase = null;

    private Context context;

    public DBOperate(Context context) {
        this.context = context;
    }

    public boolean insertInfoToTable(String tableName, ContentValues values) {
        // SQLiteDatabase.insert returns -1 instead of throwing on failure, and this maps that to
        // false.
        long rawId = mSQLiteDatabase.insert(tableName, null, values);
        return rawId != -1;
    }

    public void batchInsertInfoToTable(String tableName, List<ContentValues> cvList) {
        // All rows go in one transaction and are committed together. A row whose insert returns -1
        // is skipped silently and does not roll back the others.
        mSQLiteDatabase.beginTransaction();
        for (ContentValues cv : cvList) {
            mSQLiteDatabase.insert(tableName, null, cv);
        }
        mSQLiteDatabase.setTransactionSuccessful();
        mSQLiteDatabase.endTransaction();
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mSQLiteDatabase.delete(table, whereClause, whereArgs);
    }

    public boolean updateInfoToTable(String tableName, ContentValues values, String where, String[] whereArgs) {
        int ret = mSQLiteDatabase.update(tableName, values, where, whereArgs);
        // update returns the number of affected rows, so false also covers a where clause that
        // matched nothing.
        return ret > 0;
    }

    public Cursor query(String sql, String[] whereArgs) {
        return mSQLiteDatabase.rawQuery(sql, whereArgs);
    }

    public Cursor query(String table, String[] columns, String where, String[] whereArgs) {
        return mSQLiteDatabase.query(table, columns, where, whereArgs, null, null, null);
    }

    public boolean openOrcreateDB(String DbPath) {
        // Opens only once: later calls keep the first database even with a different path, and the
        // method always returns true.
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = context.openOrCreateDatabase(DbPath, Context.MODE_PRIVATE, null);
        }
        return true;
    }

    public boolean isTableEmpty(String tableName) {
        // Counts rows by running a full query over the table; zero rows means empty.
        Cursor cursor = mSQLiteDatabase.query(tableName, null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count <= 0;
    }

    public void closeDB() {
        if (null != mSQLiteDatabase) {
            mSQLiteDatabase.close();
            mSQLiteDatabase = null;
        }
    }

    public void execSQL(String sql) {
        mSQLiteDatabase.execSQL(sql);
    }
}

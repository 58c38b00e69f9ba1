/*
 * Implements DbRetryLogDao over Room's low-level API for the db_retry_log table. Inserts go
 * through DbRetryLogInsertAdapter and expiry deletes through the shared DbRetryLogDeleteStatement.
 * Paged reads build their query directly and map each cursor row into a DbRetryLogEntity. Both
 * writes run inside a transaction ended in finally, so a failed statement commits nothing.
 */
package com.ixsalia.db.retrylog;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DbRetryLogDao2 implements DbRetryLogDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DbRetryLogEntity> insertAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public DbRetryLogDao2(RoomDatabase database) {
        this.database = database;
        // The adapter and delete statement are created once per DAO and reused; the delete
        // statement is acquired and released around each use.
        this.insertAdapter = new DbRetryLogInsertAdapter(this, database);
        this.deleteStatement = new DbRetryLogDeleteStatement(this, database);
    }

    @Override
    public long insert(DbRetryLogEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // With the adapter's INSERT OR REPLACE, an entity whose id matches an existing row
            // replaces that row; the row ID is returned.
            long _result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteExpired(long currentTime) {
        this.database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and released in finally after it
        // ends, so it is returned to Room even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        _stmt.bindLong(1, currentTime);
        this.database.beginTransaction();
        try {
            // Returns the count of deleted rows; only rows with retryTime strictly below
            // currentTime go, so one equal to currentTime stays.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<DbRetryLogEntity> queryByShopId(String shopId, int limit, int offset) {
        // Ordering by retryTime then id fixes the order of rows with equal retryTime, so pages do
        // not overlap; limit 20, offset 40 returns the third page of 20.
        String _sql = "SELECT * FROM db_retry_log WHERE shopId = ? ORDER BY retryTime DESC, id DESC LIMIT ? OFFSET ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null shopId is bound as SQL NULL, and shopId = NULL is never true in SQL, so that call
        // returns an empty list.
        if (shopId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, shopId);
        }
        _statement.bindLong(2, (long) limit);
        _statement.bindLong(3, (long) offset);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once and reused for every row; a missing column
            // throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSubtypeOperateType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypeOperateType");
            int _cursorIndexOfUploadSuccessCallbackEventsType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSuccessCallbackEventsType");
            int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            int _cursorIndexOfRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "retryTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failureReason");
            List<DbRetryLogEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DbRetryLogEntity dbRetryLogEntity = new DbRetryLogEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfShopId), _cursor.getLong(_cursorIndexOfMessageId), _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfSubtypeOperateType), _cursor.getString(_cursorIndexOfUploadSuccessCallbackEventsType), _cursor.getString(_cursorIndexOfNotes), _cursor.getLong(_cursorIndexOfRetryTime), _cursor.getInt(_cursorIndexOfStatus), _cursor.getString(_cursorIndexOfFailureReason));
                _result.add(dbRetryLogEntity);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released back to Room even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}

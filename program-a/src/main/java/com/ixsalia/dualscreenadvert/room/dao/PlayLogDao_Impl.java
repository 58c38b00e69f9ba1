/*
 * Implements the play-log DAO on a Room database: a single insert, a batch update, a page of rows
 * not yet uploaded for an account, and two counts. Writes go through the insertion and update
 * adapters built in the constructor, and each write runs in its own transaction, so a failure
 * part-way rolls back the whole call. Reads acquire a pooled RoomSQLiteQuery, bind their
 * arguments, map the cursor, then close the cursor and release the query in finally. Every method
 * first calls Room's guard against running inside a suspending transaction's context.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsalia.dualscreenadvert.room.entity.PlayLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayLogDao_Impl implements PlayLogDao {
    // Shared database used by every method here and by both adapters.
    private final RoomDatabase __db;

    // Prepares and binds the INSERT OR REPLACE statement for one PlayLog at a time.
    private final EntityInsertionAdapter<PlayLog> __insertionAdapterOfPlayLog;

    // Prepares the UPDATE-by-id statement; handleMultiple runs it once for each list element.
    private final EntityDeletionOrUpdateAdapter<PlayLog> __updateAdapterOfPlayLog;

    public PlayLogDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Both adapters get the same database, so their statements run on the connection whose
        // transaction insert and update open.
        this.__insertionAdapterOfPlayLog = new PlayLogInsertionAdapter(this, __db);
        this.__updateAdapterOfPlayLog = new PlayLogUpdateAdapter(this, __db);
    }

    @Override
    public void insert(final PlayLog log) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayLog.insert(log);
            // Without this mark, endTransaction rolls back; if insert throws, this line is skipped
            // and the finally block ends the transaction with a rollback.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<PlayLog> logs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every row in the list is updated inside one transaction; an empty list updates
            // nothing and still commits.
            __updateAdapterOfPlayLog.handleMultiple(logs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PlayLog> getNotUploaded(final String userAccount) {
        // Returns at most 10 rows: with 25 unsent rows for an account, one call yields 10, and the
        // rest show up only after hasUpload changes on returned rows. There is no ORDER BY, so
        // SQLite picks which 10.
        final String _sql = "SELECT * FROM t_play_log where hasUpload=0 and userAccount=? limit 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account is bound as SQL NULL, and userAccount=NULL is never true in SQL, so the
        // query then matches no rows.
        if (userAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userAccount);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
            final int _cursorIndexOfGmtBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtBegin");
            final int _cursorIndexOfGmtEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtEnd");
            final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
            final int _cursorIndexOfAdPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "adPositionId");
            final int _cursorIndexOfBizStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bizStatus");
            final int _cursorIndexOfHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUpload");
            final List<PlayLog> _result = new ArrayList<PlayLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlayLog _item;
                final long _tmpId;
                // id is read as a long; gmtBegin, gmtEnd and the other numeric columns below are
                // read as int.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUserAccount;
                if (_cursor.isNull(_cursorIndexOfUserAccount)) {
                    _tmpUserAccount = null;
                } else {
                    _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
                }
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                final int _tmpPlatformId;
                _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
                final int _tmpGmtBegin;
                _tmpGmtBegin = _cursor.getInt(_cursorIndexOfGmtBegin);
                final int _tmpGmtEnd;
                _tmpGmtEnd = _cursor.getInt(_cursorIndexOfGmtEnd);
                final String _tmpSourceUrl;
                if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
                    _tmpSourceUrl = null;
                } else {
                    _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
                }
                final String _tmpRequestId;
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _tmpRequestId = null;
                } else {
                    _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                final int _tmpAdPositionId;
                _tmpAdPositionId = _cursor.getInt(_cursorIndexOfAdPositionId);
                final int _tmpBizStatus;
                _tmpBizStatus = _cursor.getInt(_cursorIndexOfBizStatus);
                final int _tmpHasUpload;
                _tmpHasUpload = _cursor.getInt(_cursorIndexOfHasUpload);
                // Argument order must match the PlayLog constructor: id, account, ad id, platform,
                // begin, end, source url, request id, ad position, status, upload flag.
                _item = new PlayLog(_tmpId,_tmpUserAccount,_tmpAdId,_tmpPlatformId,_tmpGmtBegin,_tmpGmtEnd,_tmpSourceUrl,_tmpRequestId,_tmpAdPositionId,_tmpBizStatus,_tmpHasUpload);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor closes; once back in the pool the query object may be
            // reused for another statement.
            _statement.release();
        }
    }

    @Override
    public int countBySourceUrl(final String userAccount, final String url) {
        // Counts rows for the account and url whether uploaded or not; a null for either argument
        // binds NULL, so the count is 0.
        final String _sql = "SELECT count(id) FROM t_play_log where  userAccount=? and sourceUrl=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userAccount);
        }
        _argIndex = 2;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count() always returns one row, so the 0 fallback applies only to an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countNotUploaded(final String userAccount) {
        // Same filter as getNotUploaded without the limit, so it gives the full backlog, e.g. 25
        // where getNotUploaded returns 10.
        final String _sql = "SELECT count(id) FROM t_play_log where hasUpload=0 and userAccount=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userAccount);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

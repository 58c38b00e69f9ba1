/*
 * Room-style data access for the payment_order_log table: insert one entry, read entries for a
 * shop one page at a time, and delete entries older than a cutoff. The constructor builds an
 * insertion adapter and a shared delete statement that hold the SQL and parameter binding. insert
 * and deleteExpired run them inside a transaction. queryPage builds its query on each call and
 * maps cursor rows to PaymentOrderLogEntity objects by column name.
 */
package com.ixsalia.db.paymentlog;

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

public final class PaymentOrderLogDao2 implements PaymentOrderLogDao {
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement and the field-to-parameter binding used by insert.
     */
    private final EntityInsertionAdapter<PaymentOrderLogEntity> insertionAdapter;

    /**
     * Compiled DELETE statement, reused by deleteExpired through acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public PaymentOrderLogDao2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new PaymentOrderLogInsertionAdapter(this, database);
        this.deleteStatement = new PaymentOrderLogDeleteStatement(this, database);
    }

    @Override
    public long insert(PaymentOrderLogEntity entity) {
        // Room throws here if the call is made inside a suspending (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long _result;
        try {
            // Returns the row id of the written row.
            _result = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the insert throws. Without setTransactionSuccessful the
            // write is rolled back.
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public List<PaymentOrderLogEntity> queryPage(String shopId, int limit, int offset) {
        // Newest updateTime comes first, and id DESC breaks ties so page order is stable. For
        // example, limit 20 with offset 40 gives rows 41 to 60 of that order.
        String _sql = "SELECT * FROM payment_order_log WHERE shopId = ? ORDER BY updateTime DESC, id DESC LIMIT ? OFFSET ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null shopId is bound as SQL NULL. Under SQL rules "shopId = NULL" matches no row, so
        // the page comes back empty.
        if (shopId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, shopId);
        }
        _statement.bindLong(2, limit);
        _statement.bindLong(3, offset);
        database.assertNotSuspendingTransaction();
        List<PaymentOrderLogEntity> _result;
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once per query. A missing column throws instead of
            // reading the wrong position.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
            int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
            int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfLogText = CursorUtil.getColumnIndexOrThrow(_cursor, "logText");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // The list is sized to the row count, so an empty result gives an empty list, not
            // null.
            _result = new ArrayList<PaymentOrderLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PaymentOrderLogEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpShopId;
                _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
                final String _tmpOrderNo;
                _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
                final String _tmpRequestId;
                _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpReason;
                _tmpReason = _cursor.getString(_cursorIndexOfReason);
                final String _tmpLogText;
                _tmpLogText = _cursor.getString(_cursorIndexOfLogText);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // Arguments follow the entity constructor's order, which is not the order of the
                // index lookups above.
                _item = new PaymentOrderLogEntity(_tmpId,_tmpShopId,_tmpOrderNo,_tmpRequestId,_tmpStatus,_tmpReason,_tmpLogText,_tmpCreateTime,_tmpUpdateTime);
                _result.add(_item);
            }
        } finally {
            // Both run even if mapping throws: the cursor is closed and the query object is handed
            // back to Room's pool.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public int deleteExpired(long expiredUpdateTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expiredUpdateTime);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Releasing lets later calls reuse the same compiled statement. It happens after the
            // transaction ends, whether or not the delete succeeded.
            this.deleteStatement.release(_stmt);
        }
    }
}

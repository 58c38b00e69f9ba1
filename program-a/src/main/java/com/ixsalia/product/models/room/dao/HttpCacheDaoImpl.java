/*
 * Stores and pages through cached HTTP entries in t_http_cache through Room. The constructor wires
 * an insertion adapter and one shared delete statement to the database. insert and deleteById each
 * run in their own transaction, which rolls back if the statement throws. queryPage reads entries
 * of one shop in offset, count pages, and fails loudly if an expected column is absent.
 */
package com.ixsalia.product.models.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.models.room.entity.HttpCacheEntity;

import java.util.ArrayList;
import java.util.List;

public final class HttpCacheDaoImpl implements HttpCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HttpCacheEntity> __insertionAdapterOfHttpCacheEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public HttpCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHttpCacheEntity = new HttpCacheInsertionAdapter(this, __db);
    this.__preparedStmtOfDeleteById = new HttpCacheDeleteByIdStatement(this, __db);
  }

  /**
   * Returns the row id SQLite assigns or keeps for the inserted entry. Because the adapter uses
   * INSERT OR REPLACE, an entry that collides with an existing key replaces it.
   */
  @Override
  public long insert(final HttpCacheEntity cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through HttpCacheInsertionAdapter.bind and executes the
      // insert in one step.
      final long _result = __insertionAdapterOfHttpCacheEntity.insertAndReturnId(cache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HttpCacheEntity> queryPage(final int posid, final int start, final int limit) {
    // The parameter named posid is matched against nShopId. start is the offset and limit is the
    // count, so start=0 and limit=50 reads the first 50 entries.
    final String _sql = "SELECT * FROM t_http_cache WHERE nShopId =? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, posid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike the guarantee-period mapping, an absent column throws here instead of falling back
      // to a default.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSText = CursorUtil.getColumnIndexOrThrow(_cursor, "sText");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRetryTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "retryTimes");
      final int _cursorIndexOfNShopID = CursorUtil.getColumnIndexOrThrow(_cursor, "nShopID");
      // Each row maps positionally onto the five-argument HttpCacheEntity constructor, so the
      // order of the values must match its parameters.
      final List<HttpCacheEntity> _result = new ArrayList<HttpCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HttpCacheEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSText;
        _tmpSText = _cursor.getString(_cursorIndexOfSText);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpRetryTimes;
        _tmpRetryTimes = _cursor.getInt(_cursorIndexOfRetryTimes);
        final int _tmpNShopID;
        _tmpNShopID = _cursor.getInt(_cursorIndexOfNShopID);
        _item = new HttpCacheEntity(_tmpId,_tmpSText,_tmpUrl,_tmpRetryTimes,_tmpNShopID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteById(final long id) {
    // The shared statement is acquired outside the transaction and released in finally after the
    // transaction ends, so it is freed even when the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of entries removed, which is 0 when no entry has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}

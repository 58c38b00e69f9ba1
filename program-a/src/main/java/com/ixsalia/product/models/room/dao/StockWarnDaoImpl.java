/*
 * Builds and reads the stock warning list in t_stock_warn. insertLowStockWarnings copies a shop's
 * qualifying products from t_product into t_stock_warn in one INSERT ... SELECT. queryPage pages
 * the warnings back, joined to t_product for name, barcode, status and current stock, and maps
 * each row through cursorToWarningProduct. The two deletes remove one warning or all of a shop's
 * warnings. Each write acquires a shared statement, runs it in its own transaction, and releases
 * it in finally.
 */
package com.ixsalia.product.models.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.models.room.entity.WarningProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over t_stock_warn in the main database, joined with ixsalia.t_product for names and live
 * stock.
 */
public final class StockWarnDaoImpl implements WarningProductDao {
  /**
   * Every statement and query here runs on this database, which must be able to resolve the
   * attached product table named in the SQL.
   */
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByShopId;

  private final SharedSQLiteStatement __preparedStmtOfInsertFromProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public StockWarnDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByShopId = new StockWarnDeleteByShopIdStatement(this, __db);
    this.__preparedStmtOfInsertFromProduct = new StockWarnInsertFromProductStatement(this, __db);
    this.__preparedStmtOfDeleteById = new StockWarnDeleteByIdStatement(this, __db);
  }

  /**
   * A product is copied when nStockQty is at most fSpareField4, fSpareField3 is 1, and its status
   * is not the excluded value. Nothing here removes older warnings first, so calling
   * deleteByShopId beforehand is the caller's choice.
   */
  @Override
  public long insertLowStockWarnings(final String shopId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertFromProduct.acquire();
    int _argIndex = 1;
    if (shopId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shopId);
    }
    __db.beginTransaction();
    try {
      // executeInsert returns the row id of the last row inserted. With INSERT ... SELECT that is
      // not the number of rows copied.
      final long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertFromProduct.release(_stmt);
    }
  }

  @Override
  public List<WarningProductEntity> queryPage(final String posid, final int start,
      final int limit) {
    // The status filter sits in WHERE, so any warning with no matching product still drops out.
    // Its NULL status makes the <> test not true. As elsewhere, the second and third arguments are
    // offset and count.
    final String _sql = "SELECT sw.id,p.sProductName,sw.nProductId,p.nStockQty,p.nProductStatus as nProductStatus,ifnull(p.sBarcode,'') sProductBarcode FROM main.t_stock_warn as sw Left JOIN  ixsalia.t_product as p on p._id=sw.nProductId and p.nShopId=sw.nShopId where sw.nShopId=? and p.nProductStatus<>600003 limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null shop id binds SQL NULL and matches no rows.
    if (posid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, posid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Room's pooled query is released only after the cursor is closed in the finally block.
      final List<WarningProductEntity> _result = new ArrayList<WarningProductEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WarningProductEntity _item;
        _item = cursorToWarningProduct(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * 将 Cursor 当前行转换为 WarningProductEntity，缺失的列取默认值
   */
  private WarningProductEntity cursorToWarningProduct(Cursor c) {
    // Indexes are looked up for each row. An absent column gives -1, and each field below turns
    // that into 0 or null instead of throwing.
    final int _cursorIndexOfId = c.getColumnIndex("id");
    final int _cursorIndexOfSProductName = c.getColumnIndex("sProductName");
    final int _cursorIndexOfNProductId = c.getColumnIndex("nProductId");
    final int _cursorIndexOfNStockQty = c.getColumnIndex("nStockQty");
    final int _cursorIndexOfSProductBarcode = c.getColumnIndex("sProductBarcode");
    final int _cursorIndexOfNProductStatus = c.getColumnIndex("nProductStatus");

    long id = _cursorIndexOfId == -1 ? 0L : c.getLong(_cursorIndexOfId);
    String productName = _cursorIndexOfSProductName == -1 ? null : c.getString(_cursorIndexOfSProductName);
    long productId = _cursorIndexOfNProductId == -1 ? 0L : c.getLong(_cursorIndexOfNProductId);
    // nStockQty is read as text, so the entity gets the stock in whatever text form SQLite
    // converts it to.
    String stockQty = _cursorIndexOfNStockQty == -1 ? null : c.getString(_cursorIndexOfNStockQty);
    String barcode = _cursorIndexOfSProductBarcode == -1 ? null : c.getString(_cursorIndexOfSProductBarcode);
    int productStatus = _cursorIndexOfNProductStatus == -1 ? 0 : c.getInt(_cursorIndexOfNProductStatus);

    return new WarningProductEntity(id, productName, productId, stockQty, barcode, productStatus);
  }

  /**
   * Deletes every warning of the shop and returns how many went. A null shop id binds NULL and
   * deletes nothing.
   */
  @Override
  public int deleteByShopId(final String shopId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShopId.acquire();
    int _argIndex = 1;
    if (shopId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shopId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the shared statement is released, on both the success and the
      // exception path.
      __db.endTransaction();
      __preparedStmtOfDeleteByShopId.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, transaction and release order as deleteByShopId, keyed on the warning's
   * own id.
   */
  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}

/*
 * Reads and writes guarantee-period warning rows in t_guarantee_period_warn through Room. The
 * constructor builds one insertion adapter and two shared delete statements against the same
 * RoomDatabase. Each write runs inside a transaction that commits only if setTransactionSuccessful
 * is reached, and hands its statement or pooled query back in a finally block. queryPage joins the
 * warning rows to t_product so that quantity is the product's current stock, not the stored value.
 * It then maps each row through cursorToProduct, which tolerates absent columns.
 */
package com.ixsalia.product.models.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct;

import java.util.ArrayList;
import java.util.List;

public final class GuaranteePeriodProductDaoImpl implements GuaranteePeriodDao {
  /**
   * Every statement and query here runs on this database, and it owns the transactions.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once by Room and reused for each entity of a batch.
   */
  private final EntityInsertionAdapter<GuaranteePeriodProduct> __insertionAdapterOfGuaranteePeriodProduct;

  /**
   * Shared statements are compiled lazily and handed out one caller at a time by acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByShopId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public GuaranteePeriodProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Passing this lets the helper classes hold a reference back to the DAO that created them.
    this.__insertionAdapterOfGuaranteePeriodProduct = new GuaranteePeriodProductInsertionAdapter(this, __db);
    this.__preparedStmtOfDeleteByShopId = new GuaranteePeriodDeleteByShopIdStatement(this, __db);
    this.__preparedStmtOfDeleteById = new GuaranteePeriodDeleteByIdStatement(this, __db);
  }

  @Override
  public void insertAll(final List<GuaranteePeriodProduct> products) {
    // Room rejects blocking calls made from inside a suspending transaction, so this check fails
    // early instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all-or-nothing. If any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuaranteePeriodProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GuaranteePeriodProduct> queryPage(final String shopId, final int page,
      final int pageSize) {
    // LIMIT ?, ? is SQLite's offset, count form. The second argument is the number of rows
    // skipped, not a page number, so page=20 and pageSize=10 returns rows 21 to 30. The inner join
    // drops warnings whose product row is missing, and those whose status equals the excluded
    // value.
    final String _sql = "SELECT gpw.id, gpw.productId, gpw.productBarcode, gpw.productName, p.nStockQty AS quantity, gpw.expirationDate, gpw.batchId, gpw.producedDate, gpw.createdTime, gpw.nShopId FROM t_guarantee_period_warn AS gpw INNER JOIN ixsalia.t_product AS p ON p._id = gpw.productId AND p.nShopId = gpw.nShopId WHERE gpw.nShopId = ? AND p.nProductStatus <> 600003 LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null shop id binds SQL NULL, and nShopId = NULL is never true, so the result is then an
    // empty list.
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    // The query is not copied into memory first and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list to the number of rows returned.
      final List<GuaranteePeriodProduct> _result = new ArrayList<GuaranteePeriodProduct>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GuaranteePeriodProduct _item;
        _item = cursorToProduct(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, because release returns the
      // query object to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * 将 Cursor 当前行转换为 GuaranteePeriodProduct，缺失的列取默认值
   */
  private GuaranteePeriodProduct cursorToProduct(Cursor c) {
    // Indexes are looked up again for every row. getColumnIndex returns -1 for an absent column,
    // which each field below turns into a default instead of an exception.
    final int _cursorIndexOfId = c.getColumnIndex("id");
    final int _cursorIndexOfProductId = c.getColumnIndex("productId");
    final int _cursorIndexOfProductBarcode = c.getColumnIndex("productBarcode");
    final int _cursorIndexOfProductName = c.getColumnIndex("productName");
    final int _cursorIndexOfQuantity = c.getColumnIndex("quantity");
    final int _cursorIndexOfExpirationDate = c.getColumnIndex("expirationDate");
    final int _cursorIndexOfBatchId = c.getColumnIndex("batchId");
    final int _cursorIndexOfProducedDate = c.getColumnIndex("producedDate");
    final int _cursorIndexOfCreatedTime = c.getColumnIndex("createdTime");
    final int _cursorIndexOfNShopId = c.getColumnIndex("nShopId");

    // Absent numeric columns become 0 or 0.0 and absent text columns become null, so a row with
    // only productId and nShopId still builds an entity.
    long productId = _cursorIndexOfProductId == -1 ? 0L : c.getLong(_cursorIndexOfProductId);
    String barcode = _cursorIndexOfProductBarcode == -1 ? null : c.getString(_cursorIndexOfProductBarcode);
    String productName = _cursorIndexOfProductName == -1 ? null : c.getString(_cursorIndexOfProductName);
    double quantity = _cursorIndexOfQuantity == -1 ? 0.0 : c.getDouble(_cursorIndexOfQuantity);
    long expirationDate = _cursorIndexOfExpirationDate == -1 ? 0L : c.getLong(_cursorIndexOfExpirationDate);
    String batchId = _cursorIndexOfBatchId == -1 ? null : c.getString(_cursorIndexOfBatchId);
    long producedDate = _cursorIndexOfProducedDate == -1 ? 0L : c.getLong(_cursorIndexOfProducedDate);
    long createdTime = _cursorIndexOfCreatedTime == -1 ? 0L : c.getLong(_cursorIndexOfCreatedTime);
    long shopId = _cursorIndexOfNShopId == -1 ? 0L : c.getLong(_cursorIndexOfNShopId);

    GuaranteePeriodProduct result = new GuaranteePeriodProduct(productId, barcode, productName, quantity, expirationDate, batchId, producedDate, createdTime, shopId);
    // id is set only when the column exists. A SQL NULL id is kept as null rather than being read
    // as 0.
    if (_cursorIndexOfId != -1) {
      result.setId(c.isNull(_cursorIndexOfId) ? null : c.getLong(_cursorIndexOfId));
    }
    return result;
  }

  @Override
  public int deleteByShopId(final long shopId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and released in the finally block
    // whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShopId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shopId);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the shop has no warnings.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The transaction ends before release, so the shared statement can be handed to the next
      // caller.
      __preparedStmtOfDeleteByShopId.release(_stmt);
    }
  }

  /**
   * Same flow as deleteByShopId, keyed on the row id, so the result is 0 or the number of rows
   * with that id.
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

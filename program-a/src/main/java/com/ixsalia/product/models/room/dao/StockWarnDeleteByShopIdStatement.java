/*
 * Supplies Room's shared statement with the SQL that clears every t_stock_warn row for one shop.
 * StockWarnDaoImpl.deleteByShopId binds the shop id as text.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StockWarnDeleteByShopIdStatement extends SharedSQLiteStatement {
  final StockWarnDaoImpl daoImpl;

  StockWarnDeleteByShopIdStatement(StockWarnDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    String _query = "DELETE FROM t_stock_warn WHERE nShopId = ?";
    return _query;
  }
}

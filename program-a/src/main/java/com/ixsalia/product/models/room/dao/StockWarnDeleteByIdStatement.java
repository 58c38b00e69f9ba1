/*
 * Supplies Room's shared statement with the SQL that deletes one t_stock_warn row by id.
 * StockWarnDaoImpl.deleteById binds the placeholder before execution.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StockWarnDeleteByIdStatement extends SharedSQLiteStatement {
  final StockWarnDaoImpl daoImpl;

  StockWarnDeleteByIdStatement(StockWarnDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM t_stock_warn WHERE id =?  ";
    return _query;
  }
}

/*
 * Supplies Room's shared statement with the INSERT ... SELECT that copies a shop's low-stock
 * products from t_product into t_stock_warn. Each copied product keeps its id, shop and current
 * stock as nQty. StockWarnDaoImpl.insertLowStockWarnings binds the shop id.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StockWarnInsertFromProductStatement extends SharedSQLiteStatement {
  final StockWarnDaoImpl daoImpl;

  StockWarnInsertFromProductStatement(StockWarnDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    String _query = "insert into t_stock_warn (nProductId,nShopId,nQty) select local._id as nProductId,local.nShopId,local.nStockQty as nQty from ixsalia.t_product as local where local.nStockQty<=local.fSpareField4 and local.fSpareField3=1 and local.nProductStatus<>600003 and local.nShopId=? ";
    return _query;
  }
}

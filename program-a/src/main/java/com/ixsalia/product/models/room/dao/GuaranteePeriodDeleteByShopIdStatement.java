/*
 * Supplies Room's shared statement with the SQL that deletes every t_guarantee_period_warn row of
 * one shop. GuaranteePeriodProductDaoImpl.deleteByShopId binds the shop id to its placeholder.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GuaranteePeriodDeleteByShopIdStatement extends SharedSQLiteStatement {
  final GuaranteePeriodProductDaoImpl daoImpl;

  GuaranteePeriodDeleteByShopIdStatement(GuaranteePeriodProductDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM t_guarantee_period_warn WHERE nShopId =?  ";
    return _query;
  }
}

/*
 * Supplies Room's shared statement with the SQL that deletes one t_guarantee_period_warn row by
 * id. GuaranteePeriodProductDaoImpl.deleteById binds the single placeholder before each run.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GuaranteePeriodDeleteByIdStatement extends SharedSQLiteStatement {
  final GuaranteePeriodProductDaoImpl daoImpl;

  GuaranteePeriodDeleteByIdStatement(GuaranteePeriodProductDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM t_guarantee_period_warn WHERE id =?  ";
    return _query;
  }
}

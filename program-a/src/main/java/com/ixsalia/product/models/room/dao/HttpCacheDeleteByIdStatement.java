/*
 * Supplies Room's shared statement with the SQL that deletes one t_http_cache entry by id.
 * HttpCacheDaoImpl.deleteById binds the placeholder before executing it.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class HttpCacheDeleteByIdStatement extends SharedSQLiteStatement {
  final HttpCacheDaoImpl daoImpl;

  HttpCacheDeleteByIdStatement(HttpCacheDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM t_http_cache WHERE id =?  ";
    return _query;
  }
}

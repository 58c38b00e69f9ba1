/*
 * Maps an HttpCacheEntity onto the five placeholders of an insert into t_http_cache, which
 * replaces any existing row that conflicts on a key. Index order in bind must follow the column
 * list in createQuery.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.models.room.entity.HttpCacheEntity;

class HttpCacheInsertionAdapter extends EntityInsertionAdapter<HttpCacheEntity> {
  final HttpCacheDaoImpl daoImpl;

  HttpCacheInsertionAdapter(HttpCacheDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `t_http_cache` (`id`,`sText`,`url`,`retryTimes`,`nShopID`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HttpCacheEntity value) {
    // id is bound from a primitive getter with no null check.
    stmt.bindLong(1, value.getId());
    // Text fields are checked first, so a null value is stored as SQL NULL instead of throwing.
    if (value.getSText() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getSText());
    }
    if (value.getUrl() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getUrl());
    }
    stmt.bindLong(4, value.getRetryTimes());
    stmt.bindLong(5, value.getNShopID());
  }
}

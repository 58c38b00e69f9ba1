/*
 * Turns a GuaranteePeriodProduct into the ten parameters of an insert into
 * t_guarantee_period_warn, used by the batch insert in GuaranteePeriodProductDaoImpl.insertAll.
 * Room compiles createQuery once and calls bind for each entity, so the column order in the SQL
 * and the indexes in bind must stay in step.
 */
package com.ixsalia.product.models.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct;

class GuaranteePeriodProductInsertionAdapter extends EntityInsertionAdapter<GuaranteePeriodProduct> {
  final GuaranteePeriodProductDaoImpl daoImpl;

  GuaranteePeriodProductInsertionAdapter(GuaranteePeriodProductDaoImpl daoImpl, RoomDatabase db) {
    super(db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes a row that collides with an existing key overwrite the old row instead of
    // failing the whole batch.
    return "INSERT OR REPLACE INTO `t_guarantee_period_warn` (`id`,`productId`,`productBarcode`,`productName`,`quantity`,`expirationDate`,`batchId`,`producedDate`,`createdTime`,`nShopId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, GuaranteePeriodProduct value) {
    // The boxed id is checked before binding, because unboxing a null id would throw.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindLong(2, value.getProductId());
    if (value.getProductBarcode() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getProductBarcode());
    }
    if (value.getProductName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getProductName());
    }
    // quantity is written from the entity here, although queryPage reads it back from the
    // product's stock instead.
    stmt.bindDouble(5, value.getQuantity());
    stmt.bindLong(6, value.getExpirationDate());
    if (value.getBatchId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getBatchId());
    }
    stmt.bindLong(8, value.getProducedDate());
    stmt.bindLong(9, value.getCreatedTime());
    stmt.bindLong(10, value.getNShopId());
  }
}

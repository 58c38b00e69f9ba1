/*
 * Writes UiImageEntity objects into t_ui_image for UiImageDaoImpl.insertAll, mapping each entity's
 * six fields onto the placeholders of one reusable INSERT statement.
 */
package com.ixsalia.product.ai.uiimage.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.ai.uiimage.entity.UiImageEntity;

class UiImageInsertAdapter extends EntityInsertionAdapter<UiImageEntity> {
  final UiImageDaoImpl dao;

  UiImageInsertAdapter(UiImageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override // androidx.room.SharedSQLiteStatement
  public String createQuery() {
    // OR REPLACE makes a row whose key already exists overwrite the stored row instead of failing.
    return "INSERT OR REPLACE INTO `t_ui_image` (`id`,`imageName`,`imageSuffix`,`letterOfJianpin`,`numberOfJianpin`,`numberOfQuanpin`) VALUES (?,?,?,?,?,?)";
  }

  @Override // androidx.room.EntityInsertionAdapter
  public void bind(SupportSQLiteStatement statement, UiImageEntity value) {
    // Placeholders 1 to 6 follow the column order in createQuery, so a column added there must be
    // bound here at the same position. Every null field is bound as SQL NULL rather than skipped.
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getId().longValue());
    }
    if (value.getImageName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getImageName());
    }
    if (value.getImageSuffix() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getImageSuffix());
    }
    if (value.getLetterOfJianpin() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getLetterOfJianpin());
    }
    if (value.getNumberOfJianpin() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getNumberOfJianpin());
    }
    if (value.getNumberOfQuanpin() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getNumberOfQuanpin());
    }
  }
}

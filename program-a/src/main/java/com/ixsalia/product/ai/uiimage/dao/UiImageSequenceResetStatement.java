/*
 * Holds the shared statement that UiImageDaoImpl.resetSequence runs to delete t_ui_image's row
 * from sqlite_sequence, the table where SQLite keeps the last AUTOINCREMENT value it handed out.
 */
package com.ixsalia.product.ai.uiimage.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UiImageSequenceResetStatement extends SharedSQLiteStatement {
  final UiImageDaoImpl dao;

  UiImageSequenceResetStatement(UiImageDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override // androidx.room.SharedSQLiteStatement
  public String createQuery() {
    return "DELETE FROM sqlite_sequence WHERE name = 't_ui_image' ";
  }
}

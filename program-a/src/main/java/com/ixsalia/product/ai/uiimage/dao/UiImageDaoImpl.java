/*
 * Implements the UiImageDao queries for the t_ui_image table on a Room database: a batch insert, a
 * reset of that table's AUTOINCREMENT counter, and a paged keyword search. The constructor builds
 * two reusable statements over the same database, the insert adapter for writes and the
 * sequence-reset statement. Each write runs in its own transaction, and the search turns every
 * cursor row into an entity through readEntity.
 */
package com.ixsalia.product.ai.uiimage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.product.ai.uiimage.entity.UiImageEntity;

import java.util.ArrayList;
import java.util.List;

public final class UiImageDaoImpl implements UiImageDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<UiImageEntity> __insertionAdapterOfUiImageEntity;
  private final SharedSQLiteStatement __preparedStmtOfResetSequence;

  public UiImageDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfUiImageEntity = new UiImageInsertAdapter(this, database);
    this.__preparedStmtOfResetSequence = new UiImageSequenceResetStatement(this, database);
  }

  @Override // com.ixsalia.product.ai.uiimage.dao.UiImageDao
  public void insertAll(List<UiImageEntity> uiImages) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfUiImageEntity.insert(uiImages);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override // com.ixsalia.product.ai.uiimage.dao.UiImageDao
  public int resetSequence() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the shared statement is handed back even when the delete throws.
    SupportSQLiteStatement sequenceReset = this.__preparedStmtOfResetSequence.acquire();
    this.__db.beginTransaction();
    try {
      // Counts the sqlite_sequence rows deleted: 1 when t_ui_image had a counter row, 0 when it
      // had none.
      int result = sequenceReset.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfResetSequence.release(sequenceReset);
    }
  }

  @Override // com.ixsalia.product.ai.uiimage.dao.UiImageDao
  public List<UiImageEntity> searchImages(String keyword, String limit, String offset) {
    // Four placeholders: the keyword twice, once per LIKE, then limit and offset, all bound as
    // text. For keyword "ab" each pattern becomes '%ab%', matching any value containing ab. A null
    // keyword binds NULL, which makes both LIKE tests NULL, so no row matches.
    RoomSQLiteQuery sequenceSearch = RoomSQLiteQuery.acquire("SELECT * FROM t_ui_image WHERE imageName  LIKE '%' || ? || '%' or letterOfJianpin  LIKE '%' || ? || '%'  LIMIT ? OFFSET ? ;", 4);
    // the keyword is matched against both the image name and the pinyin initials
    if (keyword == null) {
      sequenceSearch.bindNull(1);
    } else {
      sequenceSearch.bindString(1, keyword);
    }
    if (keyword == null) {
      sequenceSearch.bindNull(2);
    } else {
      sequenceSearch.bindString(2, keyword);
    }
    if (limit == null) {
      sequenceSearch.bindNull(3);
    } else {
      sequenceSearch.bindString(3, limit);
    }
    if (offset == null) {
      sequenceSearch.bindNull(4);
    } else {
      sequenceSearch.bindString(4, offset);
    }
    this.__db.assertNotSuspendingTransaction();
    // The cursor and the pooled query object are both released in finally, even when reading a row
    // throws.
    Cursor queryResult = DBUtil.query(this.__db, sequenceSearch, false, null);
    try {
      List<UiImageEntity> result = new ArrayList<>(queryResult.getCount());
      while (queryResult.moveToNext()) {
        result.add(readEntity(queryResult));
      }
      return result;
    } finally {
      queryResult.close();
      sequenceSearch.release();
    }
  }

  /**
   * Looks each column up by name, again for every row. A column missing from the result (index -1)
   * gives null for the string fields and leaves id unset. The five strings go through the
   * constructor and id is set afterwards, so a SQL NULL id becomes a null Long, not 0.
   */
  private UiImageEntity readEntity(Cursor cursor) {
    int _cursorIndexOfId = cursor.getColumnIndex("id");
    int _cursorIndexOfImageName = cursor.getColumnIndex("imageName");
    int _cursorIndexOfImageSuffix = cursor.getColumnIndex("imageSuffix");
    int _cursorIndexOfLetterOfJianpin = cursor.getColumnIndex("letterOfJianpin");
    int _cursorIndexOfNumberOfJianpin = cursor.getColumnIndex("numberOfJianpin");
    int _cursorIndexOfNumberOfQuanpin = cursor.getColumnIndex("numberOfQuanpin");
    String _tmpImageName = _cursorIndexOfImageName == -1 ? null : cursor.getString(_cursorIndexOfImageName);
    String _tmpImageSuffix = _cursorIndexOfImageSuffix == -1 ? null : cursor.getString(_cursorIndexOfImageSuffix);
    String _tmpLetterOfJianpin = _cursorIndexOfLetterOfJianpin == -1 ? null : cursor.getString(_cursorIndexOfLetterOfJianpin);
    String _tmpNumberOfJianpin = _cursorIndexOfNumberOfJianpin == -1 ? null : cursor.getString(_cursorIndexOfNumberOfJianpin);
    String _tmpNumberOfQuanpin = _cursorIndexOfNumberOfQuanpin == -1 ? null : cursor.getString(_cursorIndexOfNumberOfQuanpin);
    UiImageEntity em = new UiImageEntity(_tmpImageName, _tmpImageSuffix, _tmpLetterOfJianpin, _tmpNumberOfJianpin, _tmpNumberOfQuanpin);
    if (_cursorIndexOfId != -1) {
      Long valueOf = null;
      if (!cursor.isNull(_cursorIndexOfId)) {
        valueOf = Long.valueOf(cursor.getLong(_cursorIndexOfId));
      }
      em.setId(valueOf);
    }
    return em;
  }
}

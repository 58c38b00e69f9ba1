/*
 * Keeps each url's length and mime type in a local SQLite database, reached through the factory
 * method. The helper creates its one table when the database is first created. get reads back a
 * url's row, and put writes one row per url.
 */
package com.ixsalia.print.dualscreen.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsalia.print.dualscreen.videocache.SourceInfo;

/**
 * Creates some implementation of {@link SourceInfoStorage}.
 */
public class SourceInfoStorageFactory {
  public static SourceInfoStorage create(Context context) {
    return new SourceInfoStorageImpl(context);
  }

  /**
   * Keeps {@link SourceInfo}s in a small database of their own, one row per url.
   */
  static class SourceInfoStorageImpl extends SQLiteOpenHelper implements SourceInfoStorage {

    private static final String TABLE = "SourceInfo";

    SourceInfoStorageImpl(Context context) {
      // Opens the database with the application context, and the version stays at 1, so onUpgrade
      // is never invoked.
      super(context.getApplicationContext(), "VideoSourceInfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE SourceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, length INTEGER, mime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public SourceInfo get(String url) {
      try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "length", "mime"}, "url=?", new String[]{url}, null, null, null)) {
        // Returns null when no row matches; the column indexes follow the projection order url,
        // length, mime.
        return cursor.moveToFirst() ? new SourceInfo(cursor.getString(0), cursor.getLong(1), cursor.getString(2)) : null;
      }
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
      ContentValues values = new ContentValues();
      values.put("url", url);
      values.put("length", sourceInfo.length);
      values.put("mime", sourceInfo.mime);
      // Because url is UNIQUE, a repeated put for the same url replaces the earlier row.
      getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
  }
}

/*
 * Opens the play-log database and checks its schema against the one the code expects. A
 * RoomOpenHelper delegate creates, drops and validates the t_play_log table, and it stores and
 * compares an identity hash so that a changed schema is detected on open. The invalidation tracker
 * watches that table, and clearAllTables empties it inside a transaction. The play-log DAO is
 * created once, on first request, and then shared.
 */
package com.ixsalia.dualscreenadvert.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.dualscreenadvert.room.dao.PlayLogDao;
import com.ixsalia.dualscreenadvert.room.dao.PlayLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database holding the single table t_play_log (PlayLog).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvertDatabase_Impl extends AdvertDatabase {
  // Volatile so that the double-checked creation in getPlayLogDao publishes a fully built DAO to
  // other threads.
  private volatile PlayLogDao playLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version. The identity hash passed here must match the one stored in
    // room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the database file is first created; IF NOT EXISTS keeps a repeat call from
      // failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is the sole primary key; onValidateSchema must describe
        // exactly these columns or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_play_log` (`id` INTEGER NOT NULL, `userAccount` TEXT NOT NULL, `adId` TEXT NOT NULL, `platformId` INTEGER NOT NULL, `gmtBegin` INTEGER NOT NULL, `gmtEnd` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `requestId` TEXT NOT NULL, `adPositionId` INTEGER NOT NULL, `bizStatus` INTEGER NOT NULL, `hasUpload` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; on later opens it is compared with the hash given to
        // RoomOpenHelper, and a mismatch means the schema changed without a migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '738886d27dc184139feca2a5140afd49')");
      }

      // Used when the schema is rebuilt destructively; the table and its rows are lost, and each
      // registered callback is then told so.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_play_log`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Gives each registered callback its onCreate hook after the tables exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up and before any callback runs,
        // so that both can already issue queries through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of t_play_log: 11 columns, all non-null. The 1 on id is its position in
        // the primary key, and 0 on the other columns means they are not part of it.
        final HashMap<String, TableInfo.Column> _columnsTPlayLog = new HashMap<String, TableInfo.Column>(11);
        _columnsTPlayLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("userAccount", new TableInfo.Column("userAccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("adId", new TableInfo.Column("adId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("platformId", new TableInfo.Column("platformId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("gmtBegin", new TableInfo.Column("gmtBegin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("gmtEnd", new TableInfo.Column("gmtEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("adPositionId", new TableInfo.Column("adPositionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("bizStatus", new TableInfo.Column("bizStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTPlayLog.put("hasUpload", new TableInfo.Column("hasUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so any extra one in the file counts as a
        // mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPlayLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPlayLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPlayLog = new TableInfo("t_play_log", _columnsTPlayLog, _foreignKeysTPlayLog, _indicesTPlayLog);
        final TableInfo _existingTPlayLog = TableInfo.read(_db, "t_play_log");
        // The table read from the file must match the expected table column for column. For
        // example, a gmtEnd column stored as TEXT makes the open fail, and the message lists both
        // the expected and the found layout.
        if (! _infoTPlayLog.equals(_existingTPlayLog)) {
          return new RoomOpenHelper.ValidationResult(false, "t_play_log(com.ixsalia.dualscreenadvert.room.entity.PlayLog).\n"
                  + " Expected:\n" + _infoTPlayLog + "\n"
                  + " Found:\n" + _existingTPlayLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "738886d27dc184139feca2a5140afd49", "738886d27dc184139feca2a5140afd49");
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only t_play_log is observed; it has no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_play_log");
  }

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk work, so calling it from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted but the table is kept, so the schema and identity hash survive.
      _db.execSQL("DELETE FROM `t_play_log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction, so the deletions are already committed; a full checkpoint moves
      // them from the write-ahead log into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if an outer transaction is still open, the
      // file is simply not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlayLogDao getPlayLogDao() {
    // The lock is taken only while the DAO is missing; the second null check inside the lock stops
    // two threads from each creating one.
    if (playLogDao != null) {
      return playLogDao;
    } else {
      synchronized(this) {
        if(playLogDao == null) {
          playLogDao = new PlayLogDao_Impl(this);
        }
        return playLogDao;
      }
    }
  }
}

/*
 * Room database implementation for a single table, t_stock_warn, at schema version 2. The open
 * helper creates or drops that table and checks on open that the on-disk columns match the
 * expected TableInfo. It also passes lifecycle events on to registered callbacks. The DAO is built
 * lazily once per instance, and clearAllTables empties the table and then compacts the file.
 */
package com.ixsalia.product.models.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.product.models.room.dao.StockWarnDaoImpl;
import com.ixsalia.product.models.room.dao.WarningProductDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDatabase_Impl extends WarningDatabase {
  // The DAO is cached in a volatile field, so the unlocked read in getWarningProductDao sees a
  // fully built object.
  private volatile WarningProductDao stockWarnDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 decides whether migrations run, and the first string after the delegate must equal
    // the value stored in room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT and NOT NULL, so its validation entry has notNull true. nQty DEFAULT
        // 0 must match the "0" default given in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_stock_warn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nProductId` INTEGER NOT NULL, `nShopId` INTEGER NOT NULL, `nQty` REAL NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0b80745b411c2a7aaf8495177257fd4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration the table is dropped and each callback is told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `t_stock_warn`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The connection is stored and the invalidation tracker initialised before user callbacks
        // see the database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column lists name, type, not-null, primary key position and default text, and any
        // difference from the CREATE statement fails validation.
        final HashMap<String, TableInfo.Column> _columnsTStockWarn = new HashMap<String, TableInfo.Column>(4);
        _columnsTStockWarn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStockWarn.put("nProductId", new TableInfo.Column("nProductId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStockWarn.put("nShopId", new TableInfo.Column("nShopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTStockWarn.put("nQty", new TableInfo.Column("nQty", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTStockWarn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTStockWarn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTStockWarn = new TableInfo("t_stock_warn", _columnsTStockWarn, _foreignKeysTStockWarn, _indicesTStockWarn);
        final TableInfo _existingTStockWarn = TableInfo.read(_db, "t_stock_warn");
        // On a mismatch, Room refuses to open the database and reports the expected and found
        // descriptions.
        if (! _infoTStockWarn.equals(_existingTStockWarn)) {
          return new RoomOpenHelper.ValidationResult(false, "t_stock_warn(com.ixsalia.product.models.room.entity.WarningProduct).\n"
                  + " Expected:\n" + _infoTStockWarn + "\n"
                  + " Found:\n" + _existingTStockWarn);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0b80745b411c2a7aaf8495177257fd4", "d54ec1903d401c5396e56a450f107f99");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the helper, and validation runs during its open path.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only t_stock_warn is observed, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_stock_warn");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction, and endTransaction in finally closes it even on failure.
      _db.execSQL("DELETE FROM `t_stock_warn`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log before VACUUM, and VACUUM is skipped while an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WarningProductDao getWarningProductDao() {
    // The fast path avoids locking, and the synchronized re-check ensures only one
    // StockWarnDaoImpl is created per database.
    if (stockWarnDao != null) {
      return stockWarnDao;
    } else {
      synchronized(this) {
        if(stockWarnDao == null) {
          stockWarnDao = new StockWarnDaoImpl(this);
        }
        return stockWarnDao;
      }
    }
  }
}

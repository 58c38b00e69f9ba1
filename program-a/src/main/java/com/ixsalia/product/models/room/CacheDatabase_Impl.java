/*
 * Room database implementation holding two tables, t_guarantee_period_warn and t_http_cache, at
 * schema version 5. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the
 * tables and checks the on-disk schema against expected TableInfo descriptions when the database
 * opens. The delegate also passes lifecycle events on to registered callbacks, and the configured
 * factory then builds the helper around it. Each DAO is created lazily, once per database
 * instance. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.ixsalia.product.models.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.product.models.room.dao.GuaranteePeriodDao;
import com.ixsalia.product.models.room.dao.GuaranteePeriodProductDaoImpl;
import com.ixsalia.product.models.room.dao.HttpCacheDao;
import com.ixsalia.product.models.room.dao.HttpCacheDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // The DAO instances are cached in volatile fields, so the unlocked first read in the getters
  // sees a fully built object.
  private volatile GuaranteePeriodDao guaranteePeriodWarnDao;

  private volatile HttpCacheDao httpCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 is compared with the stored database version to decide whether migrations run. The
    // first string after the delegate must equal the value written into room_master_table in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This schema must match onValidateSchema exactly: types, NOT NULL, defaults and primary
        // key. Here id is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, which is why its
        // validation entry has notNull set to false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_guarantee_period_warn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` INTEGER NOT NULL, `productBarcode` TEXT NOT NULL, `productName` TEXT NOT NULL, `quantity` REAL NOT NULL DEFAULT 0, `expirationDate` INTEGER NOT NULL, `batchId` TEXT NOT NULL, `producedDate` INTEGER NOT NULL DEFAULT 0, `createdTime` INTEGER NOT NULL DEFAULT 0, `nShopId` INTEGER NOT NULL)");
        // Unlike the warning table, id is declared NOT NULL without AUTOINCREMENT, and its
        // validation entry says notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_http_cache` (`id` INTEGER NOT NULL, `sText` TEXT NOT NULL, `url` TEXT NOT NULL, `retryTimes` INTEGER NOT NULL DEFAULT 0, `nShopID` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the row instead of adding one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e667dbf0559651bfab6bb8f5ada5fce')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration, both tables are dropped and every registered callback is
        // notified. Room then rebuilds the tables through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `t_guarantee_period_warn`");
        _db.execSQL("DROP TABLE IF EXISTS `t_http_cache`");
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
        // mDatabase is set first so queries through this RoomDatabase use the opened connection.
        // The invalidation tracker is then set up on that connection before user callbacks run.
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
        // Removes FTS sync triggers before migrations run; no shadow tables are declared in
        // createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, SQL type, not-null flag, primary key position (1 for the key,
        // 0 otherwise), default text and origin. A default of "0" must match DEFAULT 0 in the
        // CREATE statement, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsTGuaranteePeriodWarn = new HashMap<String, TableInfo.Column>(10);
        _columnsTGuaranteePeriodWarn.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("productBarcode", new TableInfo.Column("productBarcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("producedDate", new TableInfo.Column("producedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTGuaranteePeriodWarn.put("nShopId", new TableInfo.Column("nShopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTGuaranteePeriodWarn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTGuaranteePeriodWarn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTGuaranteePeriodWarn = new TableInfo("t_guarantee_period_warn", _columnsTGuaranteePeriodWarn, _foreignKeysTGuaranteePeriodWarn, _indicesTGuaranteePeriodWarn);
        final TableInfo _existingTGuaranteePeriodWarn = TableInfo.read(_db, "t_guarantee_period_warn");
        // TableInfo.equals compares columns, foreign keys and indices. On a mismatch the result
        // carries both descriptions, and Room refuses to open the database with that message.
        if (! _infoTGuaranteePeriodWarn.equals(_existingTGuaranteePeriodWarn)) {
          return new RoomOpenHelper.ValidationResult(false, "t_guarantee_period_warn(com.ixsalia.product.models.room.entity.GuaranteePeriodProduct).\n"
                  + " Expected:\n" + _infoTGuaranteePeriodWarn + "\n"
                  + " Found:\n" + _existingTGuaranteePeriodWarn);
        }
        final HashMap<String, TableInfo.Column> _columnsTHttpCache = new HashMap<String, TableInfo.Column>(5);
        _columnsTHttpCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHttpCache.put("sText", new TableInfo.Column("sText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHttpCache.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHttpCache.put("retryTimes", new TableInfo.Column("retryTimes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTHttpCache.put("nShopID", new TableInfo.Column("nShopID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHttpCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHttpCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHttpCache = new TableInfo("t_http_cache", _columnsTHttpCache, _foreignKeysTHttpCache, _indicesTHttpCache);
        final TableInfo _existingTHttpCache = TableInfo.read(_db, "t_http_cache");
        if (! _infoTHttpCache.equals(_existingTHttpCache)) {
          return new RoomOpenHelper.ValidationResult(false, "t_http_cache(com.ixsalia.product.models.room.entity.HttpCacheEntity).\n"
                  + " Expected:\n" + _infoTHttpCache + "\n"
                  + " Found:\n" + _existingTHttpCache);
        }
        // This point is reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8e667dbf0559651bfab6bb8f5ada5fce", "a59978362ae10d734a6b493103e72bbe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper with the RoomOpenHelper callback attached, so
    // creation, migration and validation all run during the factory's open path.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, the tracker watches only the two named tables for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_guarantee_period_warn","t_http_cache");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_guarantee_period_warn`");
      _db.execSQL("DELETE FROM `t_http_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction even if a delete failed. The full checkpoint moves
      // write-ahead-log content into the main file before VACUUM rewrites it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside an open transaction, so it is skipped while an outer
      // transaction is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HttpCacheDao getHttpCacheDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized block checks again, so only one HttpCacheDaoImpl is made per database.
    if (httpCacheDao != null) {
      return httpCacheDao;
    } else {
      synchronized(this) {
        if(httpCacheDao == null) {
          httpCacheDao = new HttpCacheDaoImpl(this);
        }
        return httpCacheDao;
      }
    }
  }

  @Override
  public GuaranteePeriodDao getGuaranteePeriodDao() {
    // Uses the same lazy, lock-guarded single creation as getHttpCacheDao, here for the
    // guarantee-period DAO.
    if (guaranteePeriodWarnDao != null) {
      return guaranteePeriodWarnDao;
    } else {
      synchronized(this) {
        if(guaranteePeriodWarnDao == null) {
          guaranteePeriodWarnDao = new GuaranteePeriodProductDaoImpl(this);
        }
        return guaranteePeriodWarnDao;
      }
    }
  }
}

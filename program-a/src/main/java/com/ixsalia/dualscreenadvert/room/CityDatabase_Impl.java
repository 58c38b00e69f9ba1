/*
 * Opens the region database of provinces, cities and areas. Schema creation and checking are left
 * to CityOpenHelperDelegate, which this class builds with version 3 and itself as owner. The
 * package-level methods give that delegate access to the callbacks, the open-database field and
 * the tracker setup, which are normally reached only from a RoomDatabase subclass. clearAllTables
 * empties the three tables in one transaction, and the region DAO is created once and then shared.
 */
package com.ixsalia.dualscreenadvert.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.dualscreenadvert.room.dao.RegionDao;
import com.ixsalia.dualscreenadvert.room.dao.RegionDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database of t_province, t_city and t_area; the schema lives in CityOpenHelperDelegate.
 */
@SuppressWarnings("unchecked")
public final class CityDatabase_Impl extends CityDatabase {

    /**
     * Volatile so that the double-checked creation in getRegionDao publishes a fully built DAO to
     * other threads.
     */
    private volatile RegionDao regionDao;

    @Override
    public void clearAllTables() {
        // Clearing blocks on disk work, so calling it from the main thread is rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All three deletes share one transaction, so either every region table is emptied or
            // none is.
            _db.execSQL("DELETE FROM `t_province`");
            _db.execSQL("DELETE FROM `t_city`");
            _db.execSQL("DELETE FROM `t_area`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the commit; VACUUM is skipped while an outer transaction
            // is still open, because SQLite refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Changes to any of the three region tables notify observers; there are no shadow tables
        // and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_province", "t_city", "t_area");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3; the identity hash is the one createAllTables stores in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CityOpenHelperDelegate(this, 3), "384ed129bf03c1f68f512cd1078a35c7", "384ed129bf03c1f68f512cd1078a35c7");
        // The file name comes from the builder configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * The registered callbacks, for the open-helper delegate, which is not a subclass of
     * RoomDatabase.
     */
    java.util.List<androidx.room.RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Writes the protected mDatabase field from within the package; it must hold the opened
     * database before queries go through this instance.
     */
    void setOpenDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    /**
     * Package-level access to the protected tracker setup; it needs the opened database, so it
     * belongs after setOpenDatabase.
     */
    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public RegionDao getRegionDao() {
        // The second null check under the lock stops two threads from each creating a DAO.
        if (regionDao != null) {
            return regionDao;
        } else {
            synchronized (this) {
                if (regionDao == null) {
                    regionDao = new RegionDaoImpl(this);
                }
                return regionDao;
            }
        }
    }
}

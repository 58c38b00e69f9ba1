/*
 * Implements the Room database for the single t_ui_image table. createOpenHelper wraps a
 * RoomOpenHelper that hands schema creation, validation and open events to
 * UiImageOpenHelperDelegate. That delegate calls back into the package-private methods here to
 * store the open database, start invalidation tracking and reach registered callbacks. The DAO is
 * made on first request and then shared.
 */
package com.ixsalia.product.ai.uiimage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.product.ai.uiimage.dao.UiImageDao;
import com.ixsalia.product.ai.uiimage.dao.UiImageDaoImpl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UiImageDatabase_Impl extends UiImageDatabase {

    /**
     * Volatile so the unlocked first check in uiImageDao sees an instance fully published by
     * another thread.
     */
    private volatile UiImageDao uiImageDao;

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, since deleting and
        // vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_ui_image`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint and VACUUM run after the transaction ends; VACUUM is skipped
            // inside an enclosing transaction because SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The registered callbacks, for the open-helper delegate, which is not a subclass of
     * RoomDatabase.
     */
    java.util.List<androidx.room.RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void setOpenDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_ui_image");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash string must equal the identity hash createAllTables writes into
        // room_master_table, since RoomOpenHelper compares them on open; 1 is the schema version.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new UiImageOpenHelperDelegate(this, 1), "5f565f44a63757ad7a25b179bcd148f2","d5b28d630c43d01db61597a1f3fd6669");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public UiImageDao uiImageDao() {
        if (uiImageDao != null) {
            return uiImageDao;
        } else {
            synchronized (this) {
                if(uiImageDao == null) {
                    uiImageDao = new UiImageDaoImpl(this);
                }
                return uiImageDao;
            }
        }
    }
}

/*
 * Provides the Room database holding the db_retry_log, payment_order_log and login_log tables and
 * hands out one DAO per table. Each DAO getter creates its implementation on first use and caches
 * it in a volatile field. The invalidation tracker watches the same three tables that
 * clearAllTables empties.
 */
package com.ixsalia.db.retrylog;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixsalia.db.loginlog.LoginLogDao;
import com.ixsalia.db.loginlog.LoginLogDao2;
import com.ixsalia.db.paymentlog.PaymentOrderLogDao;
import com.ixsalia.db.paymentlog.PaymentOrderLogDao2;

import java.util.HashMap;
import java.util.Set;

public final class DbRetryLogDatabase_Impl extends DbRetryLogDatabase {
    private volatile DbRetryLogDao retryLogDao;

    private volatile PaymentOrderLogDao paymentLogDao;

    private volatile LoginLogDao loginLogDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper receives the schema helper and the two hash strings, which Room checks
        // against the database file when opening it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RetryLogSchemaHelper(this, 2), "ab04f5c2875bf50c26e424855c0ab9ee", "ab34b40a325a920ab606917c0ee888ed");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The SQLite helper comes from the configured factory and opens the database under
        // configuration.name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The registered callbacks, for the open-helper delegate, which is not a subclass of
     * RoomDatabase.
     */
    java.util.List<androidx.room.RoomDatabase.Callback> callbacks() {
        // Returns the inherited mCallbacks list itself, not a copy.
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
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "db_retry_log","payment_order_log","login_log");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread, so clearing must be called from a
        // background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `db_retry_log`");
            _db.execSQL("DELETE FROM `payment_order_log`");
            _db.execSQL("DELETE FROM `login_log`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete failed: a full WAL checkpoint, then VACUUM only when no
            // transaction is open on the connection, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DbRetryLogDao getRetryLogDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside synchronized keeps two threads from creating two instances; the
        // other getters share this lock.
        if (retryLogDao != null) {
            return retryLogDao;
        } else {
            synchronized(this) {
                if(retryLogDao == null) {
                    retryLogDao = new DbRetryLogDao2(this);
                }
                return retryLogDao;
            }
        }
    }

    @Override
    public PaymentOrderLogDao getPaymentOrderLogDao() {
        if (paymentLogDao != null) {
            return paymentLogDao;
        } else {
            synchronized(this) {
                if(paymentLogDao == null) {
                    paymentLogDao = new PaymentOrderLogDao2(this);
                }
                return paymentLogDao;
            }
        }
    }

    @Override
    public LoginLogDao getLoginLogDao() {
        if (loginLogDao != null) {
            return loginLogDao;
        } else {
            synchronized(this) {
                if(loginLogDao == null) {
                    loginLogDao = new LoginLogDao2(this);
                }
                return loginLogDao;
            }
        }
    }
}

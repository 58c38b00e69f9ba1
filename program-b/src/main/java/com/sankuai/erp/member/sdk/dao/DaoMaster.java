/*
 * Sets up the greenDAO database for four member payment tables at schema version 3. The
 * constructor registers the four DAO classes, which builds their configs into the shared map that
 * each new DaoSession copies. OpenHelper creates all tables on a fresh database and leaves
 * upgrades to subclasses. DevOpenHelper upgrades by dropping and recreating every table.
 * newDevSession chains these steps: it opens a writable database, wraps it in a DaoMaster and
 * opens a session.
 */
package com.sankuai.erp.member.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master object can be used to create, upgrade and drop tables based on a schema.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helpers and to the base class. Raising it makes an existing database go
     * through onUpgrade, which under DevOpenHelper erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statements fail if a table already exists; true lets the
        // call run on a database that already has some of the tables.
        MemberPayDao.createTable(db, ifNotExists);
        MemberPayingOrderDao.createTable(db, ifNotExists);
        MemberPaymentDao.createTable(db, ifNotExists);
        MemberRechargeOrderDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables missing from the database are skipped instead of causing an
        // error.
        MemberPayDao.dropTable(db, ifExists);
        MemberPayingOrderDao.dropTable(db, ifExists);
        MemberPaymentDao.dropTable(db, ifExists);
        MemberRechargeOrderDao.dropTable(db, ifExists);
    }
    
    /**
     * onUpgrade is not implemented here, so a concrete subclass must supply it.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Plain CREATE TABLE works here because onCreate runs only on a database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, because onCreate issues plain CREATE TABLE,
            // which would fail on the old tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database through DevOpenHelper, so a version change on this path wipes the
        // tables.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database type and continues with the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass reads the DAO's table metadata into daoConfigMap. DaoSession later
        // looks up exactly these four classes, so a DAO left out here would make the session
        // constructor fail on a null lookup.
        super(db, SCHEMA_VERSION);
        registerDaoClass(MemberPayDao.class);
        registerDaoClass(MemberPayingOrderDao.class);
        registerDaoClass(MemberPaymentDao.class);
        registerDaoClass(MemberRechargeOrderDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice
        // returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

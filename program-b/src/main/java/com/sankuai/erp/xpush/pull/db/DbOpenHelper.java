/*
 * ORMLite SQLite helper that makes sure the table mapped by MsgDao exists, both when the file is
 * first created and when an older file is opened. Table errors are logged and not rethrown, so
 * opening the database does not fail because of them.
 */
package com.sankuai.erp.xpush.pull.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sankuai.erp.xpush.util.ELog;

import java.sql.SQLException;

/**
 * XPush消息数据库的DbHelper，主要维护一下升级update<br/>
 */
public class DbOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DbOpenHelper";

    public DbOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MsgDao.class);
        } catch (SQLException e) {
            ELog.error(TAG, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any file below version 2 gets the table created. createTableIfNotExists leaves an
        // existing table and its rows in place, so repeating this step loses nothing. No other
        // version triggers any drop or migration.
        if (oldVersion < 2) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, MsgDao.class);
            } catch (SQLException e) {
                ELog.error(TAG, e);
            }
        }
    }
}

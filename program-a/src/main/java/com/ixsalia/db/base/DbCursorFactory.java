package com.ixsalia.db.base;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.util.log.AppLogger;

/**
 * The handler given when a side database (a member copy, the temp sync database) is opened:
 * a corrupt file is logged under its name and then handled as the platform does.
 */
public class DbCursorFactory implements DatabaseErrorHandler {

    private final String name;

    public DbCursorFactory() {
        this("");
    }

    public DbCursorFactory(String name) {
        this.name = name;
    }

    @Override
    public void onCorruption(SQLiteDatabase database) {
        AppLogger.INSTANCE.errorMessage("database corrupt: " + name + " " + database.getPath());
        new DefaultDatabaseErrorHandler().onCorruption(database);
    }
}

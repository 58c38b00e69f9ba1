package com.ixsalia.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * Static access to the shared main-database connection for the table models.
 */
public final class DbHolder {

    public static final SQLiteDatabase mDatabase = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();

    private DbHolder() {
    }
}

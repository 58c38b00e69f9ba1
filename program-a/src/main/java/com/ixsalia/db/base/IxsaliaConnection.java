package com.ixsalia.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.util.GlobalConfig;

/**
 * The one shared connection to the main database ixsalia.db. {@link IxsaliaDatabaseHelper} puts
 * the bundled copy in place on first use; the connection stays open for the life of the
 * process.
 */
public final class IxsaliaConnection {

    public static final IxsaliaConnection Ixsalia = new IxsaliaConnection();

    private SQLiteDatabase database;

    private IxsaliaConnection() {
    }

    /**
     * Opens the database on first use and hands out the same connection afterwards; a connection
     * that was closed is opened again.
     */
    public synchronized SQLiteDatabase getIxsaliaDatabaseConnection() {
        if (database == null || !database.isOpen()) {
            Context context = GlobalConfig.INSTANCE.getApplication();
            // Creating the helper copies the bundled database when the file is missing.
            IxsaliaDatabaseHelper.getInstance(context);
            // Same place as the helper puts the file.
            String path = "/data/data/" + context.getPackageName() + "/ixsalia.db";
            database = SQLiteDatabase.openOrCreateDatabase(path, null);
        }
        return database;
    }

    /**
     * The next use opens the database file again (a restore put a new file in its place); whoever
     * still holds the old connection goes on with the file it opened.
     */
    public synchronized void reopen() {
        database = null;
    }
}

/*
 * Shares one SQLiteDatabase connection for a barcode database whose file path comes from the first
 * caller of getInstance. That method keeps a single static helper and counts callers. close shuts
 * the connection only when the count falls to zero, then clears the singleton so the next
 * getInstance builds a fresh helper with a new path. getWritableDatabase opens the file itself
 * with openOrCreateDatabase and never calls the superclass, so the empty onCreate and onUpgrade
 * are not reached through it. It also switches the journal to truncate mode.
 */
package com.ixsalia.product.barcode;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ixsalia.util.log.AppLogger;

public class BarcodeDbHelper extends SQLiteOpenHelper {
    private static volatile BarcodeDbHelper helper;
    /**
     * Taken from the call that creates the singleton. Later paths are ignored until close clears
     * helper.
     */
    private static String databasePath;
    private static Context mContext;
    private SQLiteDatabase mDatabase = null;
    private boolean initializing = false;
    /**
     * getInstance calls not yet matched by close. Each getInstance adds one, even when it returns
     * the existing helper.
     */
    private static int instanceCount = 0;

    private String placeholder = "";

    public BarcodeDbHelper(Context context) {
        super(context, "barcode.db", null, 1);
    }

    public static synchronized BarcodeDbHelper getInstance(Context context, String path)
    {
        mContext = context.getApplicationContext();
        if (helper == null)
        {
            helper = new BarcodeDbHelper(mContext);
            databasePath = path;
            AppLogger.INSTANCE.info("DatabaseHelper",databasePath);
        }
        instanceCount += 1;
        AppLogger.INSTANCE.info("DatabaseHelper", "nInstanceCount is: " + instanceCount);
        return helper;
    }

    public synchronized void close()
    {
        instanceCount -= 1;
        AppLogger.INSTANCE.info("DatabaseHelper", "nInstanceCount is: " + instanceCount);
        // Returns early while other callers still hold the helper, or when the singleton is
        // already gone.
        if ((instanceCount > 0) || (helper == null)) {
            return;
        }
        if (initializing) {
            throw new IllegalStateException("Closed during initialization");
        }

        if ((mDatabase != null) && (mDatabase.isOpen()))
        {
            boolean closed = false;
            // Retries until close returns without throwing; each failure is printed and logged
            // before the next try.
            while (!closed) {
                try {
                    mDatabase.close();
                    closed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.INSTANCE.info("DatabaseHelper", "error on DatabaseHelper.close() while closing the mDatabase.");
                }
            }
            mDatabase = null;
            AppLogger.INSTANCE.info("DatabaseHelper", "close the mDatabase.");
        }
        // Clearing the count and the singleton lets the next getInstance start again from zero
        // with a new helper.
        instanceCount = 0;
        helper = null;
        super.close();
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase()
    {
        // Reuses the cached connection while it is open and writable. Otherwise a new connection
        // is opened and replaces it.
        if ((mDatabase != null) && (mDatabase.isOpen()) && (!mDatabase.isReadOnly()))
        {
            return mDatabase;
        }

        // initializing stays true for the whole open. Because the method is synchronized, only a
        // call from inside the open on the same thread can see it set, and that call fails instead
        // of recursing.
        if (initializing)
        {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        boolean success = false;
        SQLiteDatabase database = null;
        try
        {
            initializing = true;
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

            String truncateFilePattern="truncate";
            String pragma = "PRAGMA journal_mode = "+truncateFilePattern+";";
            Cursor cursor = database.rawQuery(pragma, null);
            /*pragma命令执行后，通过获得的数据库连接的数据库日志记录方式是否多清除模式来判断命令是否执行成功*/
            if (cursor != null && cursor.moveToFirst()) {
                String columnName = "journal_mode";
                int journalModeIndex = cursor.getColumnIndex(columnName);
                String currentJournalModelName = cursor.getString(journalModeIndex);
                if (truncateFilePattern.equalsIgnoreCase(currentJournalModelName)) {
                    /*命令执行成功*/
                    success = true;
                }
            }

            /*如果上面的方法不能生效，使用下面的方法修改日志文件记录方式*/
            if (!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // WAL is turned off only when it is currently on. Before Jelly Bean this step is
                // skipped.
                boolean enableWriteAheadLogging = database.isWriteAheadLoggingEnabled();
                if (enableWriteAheadLogging) {
                    AppLogger.INSTANCE.info("DatabaseHelper", "isWriteAheadLoggingEnabled==true.");
                    database.disableWriteAheadLogging();
                }
            }


            if(cursor!=null) {
                cursor.close();
            }

            AppLogger.INSTANCE.info("DatabaseHelper", "open the mDatabase.");
        }
        catch (Throwable e)
        {
            // On failure the flag is cleared and the half-opened connection closed before
            // rethrowing, so a later call can try again. The cached mDatabase is left unchanged.
            initializing = false;
            if (database != null)
            {
                database.close();
            }
            throw e;
        }
        initializing = false;
        // A previous connection that was closed or read-only is closed here before the new one
        // replaces it. Errors from that close are ignored.
        if (mDatabase!=null){
            try{
                mDatabase.close();
            }catch (Exception e){

            }

        }

        mDatabase = database;
        return database;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

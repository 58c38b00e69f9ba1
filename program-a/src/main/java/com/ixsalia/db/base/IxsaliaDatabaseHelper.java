/*
 * Provides one shared helper per process. On first construction it copies a bundled raw-resource
 * database into the app's data directory if no file exists there yet. getWritableDatabase then
 * hands out IxsaliaConnection.Ixsalia's connection instead of opening one through
 * SQLiteOpenHelper. getInstance builds the helper lazily with double-checked locking on the class.
 * onCreate, onUpgrade and close are empty overrides, so this helper never creates or upgrades a
 * schema itself, and closeHelper's call to close does nothing.
 */
package com.ixsalia.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsalia.db.R;
import com.ixsalia.util.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;


public class IxsaliaDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed helper.
     */
    private static volatile IxsaliaDatabaseHelper helper = null;
    private static Integer lock = 0;
    private SQLiteDatabase mDatabase = null;
    private boolean initialized = false;

    private String tag = "";
    private Context mContext = null;
    private static String databasePath = null;

    private IxsaliaDatabaseHelper(Context context) {
        super(context, "ixsalia.db", null, 1);
        mContext = context;

        // The copy runs inside the constructor, so it happens at most once per process, on the
        // first getInstance call.
        databasePath = "/data/data/" + mContext.getPackageName() + "/" + "ixsalia.db";
        copyDatabaseIfMissing(databasePath);
        AppLogger.INSTANCE.info("DatabaseHelper", databasePath);
        lock = 0;
    }


    // Copies the bundled raw database to dbPath when no file exists there yet
    private void copyDatabaseIfMissing(String dbPath) {
        File dbf = new File(dbPath);
        if (!dbf.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                dbf.createNewFile();
                is = mContext.getResources().openRawResource(R.raw.ixsalia);
                fos = new FileOutputStream(dbPath);
                // Each read fills up to 8192 bytes and only count bytes are written; a 20000-byte
                // resource is written as 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8 * 1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);

                }
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fos);
                closeQuietly(is);
                // Removing the empty or partly written file lets the next construction's exists
                // check fail again and retry the copy.
                dbf.delete();
            } finally {
                // closeQuietly skips null, which covers a failure before the streams were
                // assigned, and swallows errors from closing.
                closeQuietly(fos);
                closeQuietly(is);
            }

        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static IxsaliaDatabaseHelper getInstance(Context context) {
        if (helper == null) {
            synchronized (IxsaliaDatabaseHelper.class) {
                if (helper == null) {
                    // The application context is kept, so the long-lived singleton holds no
                    // Activity.
                    helper = new IxsaliaDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return helper;
    }

    /**
     * helper is never cleared here, so later getInstance calls return this same instance.
     */
    public static synchronized void closeHelper() {
        synchronized (lock) {
            if (helper != null) {
                lock = 0;
                helper.close();
            }
        }
    }


    public synchronized void close() {
    }

    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Hands out the shared IxsaliaConnection database rather than one opened by SQLiteOpenHelper.
     */
    public SQLiteDatabase getWritableDatabase() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }


    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

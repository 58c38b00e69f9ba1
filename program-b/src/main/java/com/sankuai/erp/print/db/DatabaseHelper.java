/*
 * Provides one process-wide OrmLite helper for the print record database, stored on external
 * storage under a directory named after the process. getDataHelper builds the path and the
 * instance once, under a class lock. The schema holds only the PrintRecordBean table. It is
 * created on first open and dropped and recreated on any version change in either direction, and
 * stored records are lost when that happens.
 */
package com.sankuai.erp.print.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.db.bean.PrintRecordBean;

import java.io.File;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    
    /**
     * 数据库所在目录，首次获取实例时会追加进程名
     */
    private static String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/meituan/";



    private static final String DB_NAME = "PrintSDK.db";
    private static final int DATABASE_VERSION = 1;
    private final String TAG = "DataBaseHelper";

    private static DatabaseHelper instance = null;

    public static DatabaseHelper getDataHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // Appends the process name once, while holding the lock, so each process opens
                    // its own file, for example <external>/meituan/<processName>/PrintSDK.db.
                    DATABASE_PATH = DATABASE_PATH + context.getApplicationInfo().processName;
                    initPath();
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * When the database file is absent, creates the parent directories of
     * <external>/meituan/PrintSDK.db. An existing file leaves the filesystem untouched.
     */
    private static void initPath() {
        File dbFile = new File(DATABASE_PATH + File.separator + DB_NAME);
        if (!dbFile.exists()) {
            Logger.debug("DataBaseHelper", "db文件不存在，创建！");
            dbFile = new File(Environment.getExternalStorageDirectory(), "meituan/" + DB_NAME);
            dbFile.getParentFile().mkdirs();
        }
    }

    private DatabaseHelper(Context context) {
        // Passes an absolute path as the database name, so SQLite opens the file on external
        // storage rather than in the app's private database directory.
        super(context, DATABASE_PATH + File.separator + DB_NAME, null, DATABASE_VERSION);
        Logger.debug(TAG, "-------初始化databaseHelper--------- \n" + DATABASE_PATH + File.separator + DB_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // The IfNotExists form keeps this harmless when the table already exists, which
            // matters because both version callbacks also call it.
            TableUtils.createTableIfNotExists(connectionSource, PrintRecordBean.class);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // With ignoreErrors set to true, a missing table does not abort the rebuild. Every
            // existing row is discarded.
            TableUtils.dropTable(connectionSource, PrintRecordBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        try {
            // Uses the inherited connectionSource field because this callback receives none;
            // otherwise it does the same as onUpgrade.
            TableUtils.dropTable(connectionSource, PrintRecordBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void close() {
        super.close();
    }


}

/*
 * Holds the names, paths and database handles of a database split job and starts that job in the
 * background. startSplit wraps this instance in a SplitTask and runs it on RxJava's IO scheduler,
 * so the call returns at once and the task works on this object's fields from another thread.
 */
package com.ixsalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import io.reactivex.schedulers.Schedulers;

public class DbSplitter {

    private final int batchSize = 500;
    private final String splitDbName = "splited_db";
    private final int flushInterval = 300;
    private int progressCount = 0;
    private Handler handler = null;
    String dbName = null;

    private SQLiteDatabase splitDatabase = null;
    private String splitPath = null;
    SQLiteStatement insertStatement = null;

    private SQLiteDatabase mainDatabase = null;
    private String mainPath = null;
    SQLiteStatement updateStatement = null;

    String sourcePath = null;

    String targetPath = null;

    String tableName = null;

    String dataPath = null;

    String backupPath = null;

    String tempPath = null;

    String cachePath = null;

    public DbSplitter() {

    }

    /**
     * Starts the split by handing a SplitTask, built over this splitter and the given context, to
     * Schedulers.io().scheduleDirect.
     */
    public void startSplit(Context context) {
        // The task is given this splitter itself, not a copy of its fields.
        SplitTask runnable = new SplitTask(this, context);
        Schedulers.io().scheduleDirect(runnable);
    }
}

/*
 * Probes a database file path. The constructor tries SQLiteDatabase.openOrCreateDatabase, closes
 * the handle at once and records whether that worked in ready. checkDatabase passes the stored
 * path to the inherited repairDatabase only after a successful probe.
 */
package com.ixsalia.version;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.milestone.DatabaseRestorer;

public class DatabaseProbe extends DatabaseRestorer {
    public DatabaseProbe(Context context, String string) {
        super(context);
        dbPath = string;
        SQLiteDatabase database;
        try {
            database = SQLiteDatabase.openOrCreateDatabase(string, null);    //获取数据库文件的句柄
        } catch (Exception e) {
            // On failure dbPath is already set but ready stays false, so checkDatabase returns
            // false without touching the file.
            ready = false;
            return;
        }
        database.close();
        ready = true;
    }

    /**
     * 数据库文件无法打开时返回false。
     */
    public boolean checkDatabase(boolean bRefresh) {
        if (ready) return repairDatabase(dbPath, bRefresh);
        else return false;
    }

    public boolean ready = false;

    float startX = 0.0f;
    float startY = 0.0f;

    private String dbPath = "";
}

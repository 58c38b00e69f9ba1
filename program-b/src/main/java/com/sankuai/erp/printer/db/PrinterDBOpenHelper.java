/*
 * Opens the printer database file and migrates older schemas to DaoMaster's current version.
 * onUpgrade chooses its steps by the old version: version 1 gains both the role and brand columns,
 * and versions 2 to 5 gain brand only when a check finds it missing. Any other version has all
 * tables dropped and recreated empty.
 */
package com.sankuai.erp.printer.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sankuai.erp.printer.db.greendao.DaoMaster;
import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.printer.utils.PrintLog;

import org.greenrobot.greendao.database.Database;

public final class PrinterDBOpenHelper extends DaoMaster.OpenHelper {

    private static final String DATABASE_NAME = "mcashier.db";

    PrinterDBOpenHelper(final Context context) {
        super(context, DATABASE_NAME);
    }

    @Override
    public void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
        switch (oldVersion) {
            case 1:
                this.migrateFromV1(db);
                this.migrateFromV2(db);
                break;

            case 2:
            case 3:
            case 4:
            case 5:

                // The check prevents a second ALTER on databases that already have the column.
                if (!checkColumnExistIgnoreCase(db, "Printer", "BRAND")) {
                    this.migrateFromV2(db);
                }

                break;

            // 应为不存在的版本，删除所有表
            default:
                // Drops both tables with IF EXISTS, which loses all stored printers and templates,
                // then recreates them through onCreate.
                DaoMaster.dropAllTables(db, true);
                this.onCreate(db);
        }
    }

    /**
     * 打印机表：Add role
     */
    private void migrateFromV1(final Database db) {
        Logger.info("Upgrade database to V2");
        db.execSQL("ALTER TABLE Printer ADD COLUMN role");
        // Existing rows get role 1, because the column is added without a default.
        db.execSQL("UPDATE Printer SET role = 1");
    }

    /**
     * 打印机表：Add brand
     */
    private void migrateFromV2(final Database db) {
        Logger.info("Upgrade database to V3");

        try {
            db.execSQL("ALTER TABLE Printer ADD COLUMN brand");
            db.execSQL("UPDATE Printer SET brand = '佳博'");
        } catch (final Exception e) {
            PrintLog.warn(e.getMessage());
        }
    }

    /**
     * 检查表是否存在某个字段
     */
    private static boolean checkColumnExistIgnoreCase(final Database db, final String tableName, final String
            columnName) {//NOPMD
        if (!TextUtils.isEmpty(columnName)) {
            final String upperCaseName = columnName.toUpperCase();
            final String lowerCaseName = columnName.toLowerCase();
            // For input "Brand" this tries "BRAND" and then "brand"; a null or empty name gives
            // false.
            return checkColumnExist(db, tableName, upperCaseName) || checkColumnExist(db, tableName, lowerCaseName);
        }
        return false;
    }

    private static boolean checkColumnExist(final Database db, final String tableName, final String columnName) {//NOPMD
        Cursor cursor = null;
        boolean result = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names; any error,
            // such as a missing table, leaves the result false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            if (null != cursor) {
                result = cursor.getColumnIndex(columnName) != -1;
            }

        } catch (final Exception e) {
            PrintLog.info("checkColumnExists..." + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

}

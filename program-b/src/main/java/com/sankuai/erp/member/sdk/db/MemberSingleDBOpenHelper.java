/*
 * Opens the fixed "member.db" file through greenDAO's DaoMaster.OpenHelper and upgrades its
 * schema. For any old version below 2, it adds five columns to MEMBER_RECHARGE_ORDER. Each column
 * is added only when a text search of the table's CREATE statement in sqlite_master does not find
 * its name. If any step throws, the error goes to LoggerDelegate and every table is dropped and
 * recreated, which discards existing rows. Integer type codes are turned into SQLite column types
 * by getColumnType.
 */
package com.sankuai.erp.member.sdk.db;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.erp.member.sdk.dao.DaoMaster;
import com.sankuai.erp.member.sdk.dao.MemberRechargeOrderDao;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;

import org.greenrobot.greendao.database.Database;

/**
 * db新增字段
 */
public final class MemberSingleDBOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Type codes read only by getColumnType; INT, BOOLEAN and DATE all map to INTEGER.
     */
    private static final int COLUMN_TYPE_INT = 0;

    private static final int COLUMN_TYPE_TEXT = 1;

    private static final int COLUMN_TYPE_BOOLEAN = 2;

    private static final int COLUMN_TYPE_FLOAT = 3;

    private static final int COLUMN_TYPE_DATE = 4;

    private static final String DB_NAME = "member.db";

    private static final String TABLE_MEMBER_RECHARGE_ORDER = "MEMBER_RECHARGE_ORDER";

    MemberSingleDBOpenHelper(Context context) {
        super(context, DB_NAME);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // Only the step to version 2 exists; an upgrade starting at version 2 or higher changes
        // nothing.
        if (oldVersion < 2) {
            try {
                migrateToV2(db);
            } catch (Exception e) {
                LoggerDelegate.e(e);
                // The true flag makes each drop use IF EXISTS, so partially created schemas do not
                // make the drop fail; onCreate then rebuilds the current schema empty.
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        }
    }

    /**
     * Each column is checked separately, so a table that already has, say, two of the five columns
     * gets only the remaining three.
     */
    private void migrateToV2(Database db) {
        if (!isColumnExist(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.PayTypeId.columnName)) {
            addColumn(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.PayTypeId.columnName,
                    COLUMN_TYPE_INT);
        }
        if (!isColumnExist(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.PayTypeName.columnName)) {
            addColumn(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.PayTypeName.columnName,
                    COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.CustomerId.columnName)) {
            addColumn(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.CustomerId.columnName,
                    COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.CustomerName.columnName)) {
            addColumn(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.CustomerName.columnName,
                    COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.BizAccName.columnName)) {
            addColumn(db, TABLE_MEMBER_RECHARGE_ORDER, MemberRechargeOrderDao.Properties.BizAccName.columnName,
                    COLUMN_TYPE_TEXT);
        }
    }

    /**
     * 判断数据表是否存在该字段
     *
     * @return true or false
     */
    private boolean isColumnExist(Database db, String tableName, String columnName) {
        // A null table name reports "absent" without querying.
        if(tableName == null) {
            return false;
        }

        Cursor cursor = null;

        boolean result = false;
        try {
            // Counts sqlite_master rows for this table whose CREATE text contains the column name
            // anywhere as a substring; a count above 0 means present. A null columnName throws
            // inside the try and ends as false.
            cursor = db.rawQuery("" +
                    "select count(1) as c from sqlite_master " +
                    "where type ='table' and name ='"
                    + tableName.trim() + "' and sql like '%"
                    + columnName.trim() + "%'", null);

            if (cursor.moveToNext()
                    && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            // Query errors are swallowed and reported as "absent", so the caller will attempt the
            // ALTER.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private void addColumn(Database db, String table, String column,
                           int columnType) {
        addColumn(db, table, column, columnType, true);
    }

    private void addColumn(Database db, String table, String column,
                           int columnType, boolean nullable) {
        // The four-argument overload always passes nullable=true, so these migrated columns accept
        // NULL for rows that already exist.
        String notNullable = nullable ? "" : " NOT NULL ";
        // getColumnType returns space-padded names, so a TEXT column X yields " ALTER TABLE
        // MEMBER_RECHARGE_ORDER ADD Column X TEXT ".
        db.execSQL(" ALTER TABLE " + table
                + " ADD Column " + column + getColumnType(columnType)
                + notNullable);
    }

    private String getColumnType(int columnType) {
        switch (columnType) {
            case COLUMN_TYPE_INT:
            case COLUMN_TYPE_BOOLEAN:
            case COLUMN_TYPE_DATE:return " INTEGER ";
            case COLUMN_TYPE_TEXT: return " TEXT ";
            case COLUMN_TYPE_FLOAT:return " REAL ";
        }

        // Any unrecognized code falls back to TEXT.
        return " TEXT ";
    }

}

/*
 * Opens the member SQLite database through greenDAO and upgrades its schema step by step. Each
 * migration above the old version runs in order, and any failure drops and recreates all tables.
 * Two private helpers query sqlite_master to test whether a table or column exists.
 */
package com.sankuai.erp.member.sdk.db;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.erp.member.sdk.dao.DaoMaster;
import com.sankuai.erp.member.sdk.dao.MemberPayDao;
import com.sankuai.erp.member.sdk.dao.MemberPayingOrderDao;
import com.sankuai.erp.member.sdk.dao.MemberPaymentDao;

import org.greenrobot.greendao.database.Database;

/**
 * desc   : 会员DB操作
 */
public final class MemberDBOpenHelper extends DaoMaster.OpenHelper {

    private static final String DB_NAME = "member.db";

    MemberDBOpenHelper(Context context, String app) {
        // The file name is the app prefix followed by member.db, so "pos" gives "posmember.db" and
        // each prefix gets its own database.
        super(context, app + DB_NAME);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            // The steps are cumulative rather than else-if: from version 1 both V2 and V3 run, and
            // from version 2 only V3 runs.
            if (oldVersion < 2) {
                migrateToV2(db);
            }
            if (oldVersion < 3) {
                migrateToV3(db);
            }
        } catch (Exception e) {
            // 出错，删除所有表，并重新创建
            DaoMaster.dropAllTables(db, true);
            // All stored member data is lost on this path.
            onCreate(db);
        }
    }

    /**
     * 数据库V2版本升级
     *
     * 新增 MemberPayingOrderDao、MemberPayDao、MemberPaymentDao 对应的表
     */
    private void migrateToV2(Database db) {
        // Passing true creates each table only if it is missing.
        MemberPayingOrderDao.createTable(db, true);
        MemberPayDao.createTable(db, true);
        MemberPaymentDao.createTable(db, true);
    }

    private void migrateToV3(Database db) {
        // Adds STATUS with default 0 to existing MEMBER_PAY rows. If the column already exists,
        // SQLite rejects the statement and onUpgrade falls to the drop-and-recreate path.
        db.execSQL("ALTER TABLE MEMBER_PAY ADD STATUS INTEGER DEFAULT 0");
    }

    private boolean isColumnExist(Database db, String tableName, String columnName) {
        if (tableName == null) {
            return false;
        }
        boolean isExist = false;
        Cursor cursor = null;
        try {
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =? and sql like ?";
            // A column counts as present when its name appears anywhere in the table's stored
            // CREATE statement, because LIKE matches substrings. Any query error yields false.
            cursor = db.rawQuery(sql, new String[]{tableName.trim(), "%" + columnName.trim() + "%"});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    private boolean isTableExist(Database db, String tableName) {
        if (tableName == null) {
            return false;
        }
        boolean isExist = false;
        Cursor cursor = null;
        try {
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =?";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }
}

/*
 * Opens the database file "retail.db" through greenDAO and upgrades older schemas in place.
 * onUpgrade runs version-gated migration steps in ascending order, and each step creates a table
 * or adds a nullable column. Most steps first ask isTableExist or isColumnExist, which read
 * sqlite_master, so structure already present is skipped and not altered again. Columns are added
 * by addColumn, which builds the ALTER statement with the SQL type chosen by getColumnType. If any
 * step throws, the upgrade stops, the error is logged, the two scales tables are rebuilt empty and
 * every missing DAO table is created. Each method first offers its call to PatchProxy, which may
 * handle it in place of the body and return early.
 */
package com.sankuai.erp.retail.business.data.db.core;

import android.content.Context;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.db.greendao.BaseOrderDao;
import com.sankuai.erp.retail.db.greendao.DaoMaster;
import com.sankuai.erp.retail.db.greendao.OrderCampaignDao;
import com.sankuai.erp.retail.db.greendao.OrderGoodsItemDao;
import com.sankuai.erp.retail.db.greendao.OrderPaymentDao;
import com.sankuai.erp.retail.db.greendao.OrderVipDao;
import com.sankuai.erp.retail.db.greendao.ScalesDao;
import com.sankuai.erp.retail.db.greendao.ScalesGoodsDao;

import org.greenrobot.greendao.database.Database;

/**
 * Only onUpgrade is overridden, so creating the schema on a fresh install is left to the greenDAO
 * base OpenHelper.
 */
public final class CommonDBOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Static hook read by every PatchProxy.isSupport check below; when a call is routed through
     * it, the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "retail.db";

    /**
     * Type codes passed to addColumn and mapped by getColumnType; BOOLEAN and DATE share INTEGER
     * storage with INT.
     */
    private static final int COLUMN_TYPE_INT = 0;
    private static final int COLUMN_TYPE_TEXT = 1;
    private static final int COLUMN_TYPE_BOOLEAN = 2;
    private static final int COLUMN_TYPE_FLOAT = 3;
    private static final int COLUMN_TYPE_DATE = 4;

    /**
     * Every instance opens the same file, because the name is the fixed DATABASE_NAME and not a
     * caller argument.
     */
    public CommonDBOpenHelper(Context context) {
        super(context, DATABASE_NAME);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "336e3f2f60c1cd80250f6054f2125e77", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "336e3f2f60c1cd80250f6054f2125e77", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "b6e74f2c722a2f642a82192a4870949b", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "b6e74f2c722a2f642a82192a4870949b", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A failure in any step skips all remaining steps and goes to the recovery in the catch
        // block.
        try {
            //此处按版本升级顺序排列
            if (oldVersion < 6) {
                migrateToV6(db);
            }
            if (oldVersion < 8) {
                migrateToV8(db);
            }
            if (oldVersion < 9) {
                migrateToV9(db);
            }
            if (oldVersion < 10) {
                migrateToV10(db);
            }
            if (oldVersion < 11) {
                migrateToV11(db);
            }
            if (oldVersion < 13) {
                migrateToV13(db);
            }
            if (oldVersion < 14) {
                migrateToV14(db);
            }

        } catch (Exception e) {
            LogUtils.logError(e);
            // Dropping with ifExists true avoids a second exception when a scales table is
            // missing; the rows of both scales tables are lost and the tables come back empty.
            ScalesDao.dropTable(db, true);
            ScalesGoodsDao.dropTable(db, true);
            // Tables that exist keep their rows; the dropped and any missing ones are created.
            DaoMaster.createAllTables(db, true);
        }
    }

    /**
     * 版本升级: --> 6
     *
     * @param db 数据库连接
     * @Description: 添加电子秤及电子秤商品表
     */
    private void migrateToV6(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "779ff7ee5acaffd072d25a787353f853", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "779ff7ee5acaffd072d25a787353f853", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        // The true flag makes the CREATE tolerate an existing table, so this step needs no
        // isTableExist check.
        ScalesDao.createTable(db, true);
        ScalesGoodsDao.createTable(db, true);
    }

    /**
     * 版本升级:7 -> 8
     * 修复 no such table缺表问题
     *
     * @param db 数据库连接
     * @Description: 添加优惠和会员表
     */
    private void migrateToV8(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "d538633b76185431d782461ade34a635", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "d538633b76185431d782461ade34a635", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「v7 升级到 v8 」，修复no such table的问题");
        // Creation is guarded twice, by this existence check and by the ifNotExists flag, so a
        // database that already has the table is left unchanged.
        if (!isTableExist(db, "ORDER_CAMPAIGN")) {
            OrderCampaignDao.createTable(db, true);
        }
        if (!isTableExist(db, "ORDER_VIP")) {
            OrderVipDao.createTable(db, true);
        }
    }

    /**
     * 版本升级:8 -> 9
     *
     * @param db 数据库连接
     * @Description: 添加会员余额+订单相关表
     */
    private void migrateToV9(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "665203a29e3611d0ce00779eb71dbf23", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "665203a29e3611d0ce00779eb71dbf23", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「v8 升级到 v9 」时订单会员表新增余额字段（仅端上使用）");
        //【存量升级】会员表会员余额
        if (!isColumnExist(db, "ORDER_VIP", "BALANCE")) {
            addColumn(db, "ORDER_VIP", "BALANCE", COLUMN_TYPE_INT);
        }
        //【全量建表】订单相关表
        if (!isTableExist(db, "BASE_ORDER")) {
            BaseOrderDao.createTable(db, true);
        }
        if (!isTableExist(db, "ORDER_GOODS_ITEM")) {
            OrderGoodsItemDao.createTable(db, true);
        }
        if (!isTableExist(db, "ORDER_PAYMENT")) {
            OrderPaymentDao.createTable(db, true);
        }
        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "TYPE")) {
            addColumn(db, "ORDER_GOODS_ITEM", "TYPE", COLUMN_TYPE_INT);
        }
        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "ITEM_NO")) {
            addColumn(db, "ORDER_GOODS_ITEM", "ITEM_NO", COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "CAMPAIGN_TYPE")) {
            addColumn(db, "ORDER_GOODS_ITEM", "CAMPAIGN_TYPE", COLUMN_TYPE_INT);
        }
    }

    /**
     * 版本升级: 10 --> 11
     *
     * @param db 数据库连接
     * @Description: 优惠新增第二份折扣活动
     */
    private void migrateToV11(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "b785b7025846d0dad710e6af0b64afd1", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "b785b7025846d0dad710e6af0b64afd1", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「v10 升级到 v11 」时优惠新增第二份折扣活动");
        // Times only the POINT column step, logged at verbose level when the step finishes.
        long start = System.currentTimeMillis();
        if (!isColumnExist(db, "ORDER_VIP", "POINT")) {
            addColumn(db, "ORDER_VIP", "POINT", COLUMN_TYPE_INT);
        }
        LogUtils.logVerbose("migrate to V11 cost: " + (System.currentTimeMillis() - start));
    }

    /**
     * 版本升级: 9 --> 10
     *
     * @param db 数据库连接
     * @Description: 无表结构变更，仅记录耗时
     */
    private void migrateToV10(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "8469b1ece3c48ef2e0a1b0d440491d2a", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "8469b1ece3c48ef2e0a1b0d440491d2a", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        // No schema work runs between the two timestamps, so the logged cost covers only the clock
        // reads; this version needs nothing more than the log line.
        long start = System.currentTimeMillis();
        LogUtils.logVerbose("migrate to V10 cost: " + (System.currentTimeMillis() - start));
    }

    /**
     * 版本升级: 12 --> 13
     *
     * @param db 数据库连接
     */
    private void migrateToV13(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "b4411563dc0944674ae8b3c10d5e1549", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "b4411563dc0944674ae8b3c10d5e1549", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V12 升级到 V13 」，订单新增posVersion字段");
        // Relies on BASE_ORDER existing, which V9 guarantees whenever the upgrade starts below
        // version 9.
        if (!isColumnExist(db, "BASE_ORDER", "POS_VERSION")) {
            addColumn(db, "BASE_ORDER", "POS_VERSION", COLUMN_TYPE_INT);
        }
    }

    /**
     * 版本升级: V13 -> V14
     *
     * @param db 数据库连接
     */
    private void migrateToV14(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "b2f86cb53cd1d743609e507708d77060", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "b2f86cb53cd1d743609e507708d77060", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V13 升级到 V14 」，订单新增refundRel字段");
        // Each column is checked on its own, so a database that already has REFUND_REL but not
        // ORIGINAL_REL_ID still gets the second column.
        if (!isColumnExist(db, "BASE_ORDER", "REFUND_REL")) {
            addColumn(db, "BASE_ORDER", "REFUND_REL", COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, "BASE_ORDER", "ORIGINAL_REL_ID")) {
            addColumn(db, "BASE_ORDER", "ORIGINAL_REL_ID", COLUMN_TYPE_TEXT);
        }
    }

    /**
     * 判断给定表中的字段是否存在
     *
     * @param db      数据库连接
     * @param dbtable 表名
     * @param column  字段名
     * @return 字段是否存在
     */
    private boolean isColumnExist(Database db, String dbtable, String column) {
        // Returns false for a null table name. Otherwise it counts table rows in sqlite_master
        // with that exact name whose stored CREATE text contains the column name anywhere. SQLite
        // rewrites that text on ALTER TABLE ADD COLUMN, so columns added by addColumn are found on
        // later runs. A null column or any query error is caught inside the try and also yields
        // false, which leads the caller on to the ALTER.
        if (PatchProxy.isSupport(new Object[]{db, dbtable, column}, this, changeQuickRedirect, false, "53ba59fa79556d31756c676fa1a49233", 4611686018427387904L, new Class[]{Database.class, String.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{db, dbtable, column}, this, changeQuickRedirect, false, "53ba59fa79556d31756c676fa1a49233", new Class[]{Database.class, String.class, String.class}, Boolean.TYPE);
        }
        boolean isExist = false;
        if (dbtable == null) {
            return isExist;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(1) as c from sqlite_master where type ='table' and name ='" + dbtable.trim() + "' and sql like '%" + column.trim() + "%'", null);
            // count(1) yields one row even when nothing matches, so moveToNext normally succeeds
            // and the count decides the result.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on both the success path and the exception path, so no cursor is
            // left open during the upgrade.
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * 判断表是否存在
     *
     * @param db        数据库连接
     * @param tableName 表名
     * @return 表是否存在
     */
    private boolean isTableExist(Database db, String tableName) {
        // Same sqlite_master count as isColumnExist but with no test on the CREATE text; a null
        // name returns false and query errors are printed and return false.
        if (PatchProxy.isSupport(new Object[]{db, tableName}, this, changeQuickRedirect, false, "60e8c165a6db372c5452f634da88b76b", 4611686018427387904L, new Class[]{Database.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{db, tableName}, this, changeQuickRedirect, false, "60e8c165a6db372c5452f634da88b76b", new Class[]{Database.class, String.class}, Boolean.TYPE);
        }
        boolean isExist = false;
        if (tableName == null) {
            return isExist;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(1) as c from sqlite_master where type ='table' and name ='" + tableName.trim() + "'", null);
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

    /**
     * 向表中添加字段
     *
     * @param db         数据库连接
     * @param dbtable    表名
     * @param columName  字段名
     * @param columnType 字段类型
     * @param nullable   字段是否可为空
     */
    private void addColumn(Database db, String dbtable, String columName, int columnType, boolean nullable) {
        // Errors from execSQL are not caught here; they propagate to the catch in onUpgrade and
        // trigger table recovery. SQLite rejects adding a NOT NULL column without a non-null
        // default, so nullable false only succeeds if the column can be given such a default.
        if (PatchProxy.isSupport(new Object[]{db, dbtable, columName, new Integer(columnType), new Byte(nullable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "adc24faf45952ec64ed728747d6bff5b", 4611686018427387904L, new Class[]{Database.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, dbtable, columName, new Integer(columnType), new Byte(nullable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "adc24faf45952ec64ed728747d6bff5b", new Class[]{Database.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // getColumnType pads its result with spaces, so the parts join without extra separators.
        // For example, ORDER_VIP, BALANCE, COLUMN_TYPE_INT and true give " ALTER TABLE ORDER_VIP
        // ADD Column BALANCE INTEGER ".
        String sql = " ALTER TABLE " + dbtable + " ADD Column " + columName + getColumnType(columnType) + (nullable ? "" : " NOT NULL ");
        db.execSQL(sql);
    }

    /**
     * 向表中添加可为空的字段
     *
     * @param db         数据库连接
     * @param dbtable    表名
     * @param columName  字段名
     * @param columnType 字段类型
     */
    private void addColumn(Database db, String dbtable, String columName, int columnType) {
        // Fixes nullable to true; every migration step in this class adds columns through this
        // overload.
        if (PatchProxy.isSupport(new Object[]{db, dbtable, columName, new Integer(columnType)}, this, changeQuickRedirect, false, "aafec2f9dc616d3416c7f57939c0e950", 4611686018427387904L, new Class[]{Database.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, dbtable, columName, new Integer(columnType)}, this, changeQuickRedirect, false, "aafec2f9dc616d3416c7f57939c0e950", new Class[]{Database.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        addColumn(db, dbtable, columName, columnType, true);
    }

    /**
     * 将字段类型由int类型定义转换成具体的SQL中类型
     *
     * @param type 字段类型
     * @return sql中字段类型
     */
    private String getColumnType(int type) {
        // Maps the type codes to SQLite storage types. Codes 0, 2 and 4 give INTEGER, 1 gives TEXT
        // and 3 gives REAL, and any other code falls back to TEXT, so an unknown code still
        // produces a valid column.
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "9c43467f6bf398c339e4c246d6467dc4", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "9c43467f6bf398c339e4c246d6467dc4", new Class[]{Integer.TYPE}, String.class);
        }
        switch (type) {
            case COLUMN_TYPE_INT:
            case COLUMN_TYPE_BOOLEAN:
            case COLUMN_TYPE_DATE:
                return " INTEGER ";
            case COLUMN_TYPE_TEXT:
                return " TEXT ";
            case COLUMN_TYPE_FLOAT:
                return " REAL ";
            default:
                return " TEXT ";
        }
    }
}

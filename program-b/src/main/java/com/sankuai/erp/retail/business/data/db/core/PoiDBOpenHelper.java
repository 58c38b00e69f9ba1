/*
 * Opens a per-store SQLite database through greenDAO's DaoMaster.OpenHelper and carries its schema
 * forward across versions. onUpgrade runs a chain of migrateToVn steps, each gated by oldVersion <
 * n, and hands steps 14 to 16 to onUpgrade2 inside the same try. A failure there is rethrown in
 * debug builds; otherwise all DaoMaster tables are dropped and the schema is recreated. Each step
 * either drops and recreates a table through its Dao, or adds a column only after isColumnExist
 * reports it absent, with addColumn and getColumnType building the ALTER TABLE text.
 * getWritableDatabase points SQLite's temp_store_directory at a fixed folder once per process,
 * tracked by a static flag shared by all instances.
 */
package com.sankuai.erp.retail.business.data.db.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.db.greendao.DaoMaster;
import com.sankuai.erp.retail.db.greendao.GoodsCategoryDao;
import com.sankuai.erp.retail.db.greendao.GoodsDao;
import com.sankuai.erp.retail.db.greendao.OrderCampaignDao;
import com.sankuai.erp.retail.db.greendao.OrderVipDao;
import com.sankuai.erp.retail.db.greendao.PromotionDao;
import com.sankuai.erp.retail.db.greendao.RotaDao;
import com.sankuai.erp.retail.db.greendao.RotaSummaryDao;
import com.sankuai.erp.retail.db.greendao.UnitDao;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店私库表的维护
 */
public final class PoiDBOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Shared by every PatchProxy guard in the class, static and instance alike. All methods except
     * getColumnNames begin by passing it to PatchProxy.isSupport. When that returns true, the call
     * goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean mainTmpDirSet;

    static {
        // Class initialisation goes through the same guard as the methods; the flag is set to
        // false explicitly only when no dispatch happens.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41772deafae51f1a425c4d2ef83da3ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41772deafae51f1a425c4d2ef83da3ec", new Class[0], Void.TYPE);
        } else {
            mainTmpDirSet = false;
        }
    }

    //字段数据类型
    private static final int COLUMN_TYPE_INT = 0;
    /**
     * These codes are passed to addColumn and mapped to SQLite type names by getColumnType. INT,
     * BOOLEAN and DATE all become INTEGER, FLOAT becomes REAL, and TEXT stays TEXT.
     */
    private static final int COLUMN_TYPE_TEXT = 1;
    private static final int COLUMN_TYPE_BOOLEAN = 2;
    private static final int COLUMN_TYPE_FLOAT = 3;
    private static final int COLUMN_TYPE_DATE = 4;


    /**
     * The database file name is poiId followed by retail.db, so poiId "1024" gives "1024retail.db"
     * and each store gets its own file. A null poiId yields "nullretail.db" by Java string
     * concatenation.
     */
    public PoiDBOpenHelper(Context context, String poiId) {
        super(context, poiId + "retail.db");
        // super has already run when the guard is checked, so the file name is fixed whatever
        // accessDispatch does.
        if (PatchProxy.isSupport(new Object[]{context, poiId}, this, changeQuickRedirect, false, "9c5fcb5cb5f21231daebd0034475a8bd", 6917529027641081856L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poiId}, this, changeQuickRedirect, false, "9c5fcb5cb5f21231daebd0034475a8bd", new Class[]{Context.class, String.class}, Void.TYPE);
        }
    }

    /**
     * Steps run in ascending order and are gated only by oldVersion, never by newVersion. A
     * database at version 5, for example, runs migrateToV6, V7, V9, V10, V11, V12, V13 and then
     * V14 to V16 through onUpgrade2.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "d86b2fcd5f00eb077a0296abcee8afd4", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "d86b2fcd5f00eb077a0296abcee8afd4", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (oldVersion < 2) {
                migrateToV2(db);
            }
            if (oldVersion < 3) {
                migrateToV3(db);
            }
            if (oldVersion < 4) {
                migrateToV4(db);
            }
            if (oldVersion < 5) {
                migrateToV5(db);
            }
            if (oldVersion < 6) {
                migrateToV6(db);
            }
            if (oldVersion < 7) {
                migrateToV7(db);
            }
            // No step exists for version 8, so an old version of 7 or 8 both enter here and go on
            // to every later step.
            if (oldVersion < 9) {
                migrateToV9(db);
            }
            // migrateToV10 is called before migrateToV11 even though it is declared after it; the
            // order of these calls, not the order of declaration, fixes the sequence.
            if (oldVersion < 10) {
                migrateToV10(db);
            }

            if (oldVersion < 11) {
                migrateToV11(db);
            }
            if (oldVersion < 12) {
                migrateToV12(db);
            }

            if (oldVersion < 13) {
                migrateToV13(db);
            }
            // Called unconditionally, with the same versions, inside this try, so failures in
            // steps 14 to 16 reach the same catch as the earlier steps.
            onUpgrade2(db, oldVersion, newVersion);
        } catch (Exception e) {
            // The failure is reported with its message before the debug check, so release builds
            // leave a trace too.
            BusinessLogger.defaultInstance.logSmellWithDetails("database", "poi数据库升级失败", e.getMessage());
            if (DebugSettings.isDebug()) {
                e.printStackTrace();
                // In debug builds the exception reaches the caller, and no reset takes place.
                throw e;
            } else {
                LogUtils.logError(e);
                // Release builds abandon the migration: every DaoMaster table is dropped and
                // onCreate builds the current schema, so all rows in this store's greenDAO tables
                // are lost.
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        }
    }

    /**
     * Public, and it repeats the oldVersion gating on its own. Calling it directly applies only
     * steps 14 to 16, and it has no catch, so errors go straight to the caller.
     */
    public void onUpgrade2(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "54a1c5a4986c0b20b9fe7dc6dc1448a4", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "54a1c5a4986c0b20b9fe7dc6dc1448a4", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (oldVersion < 14) {
            migrateToV14(db);
        }
        if (oldVersion < 15) {
            migrateToV15(db);
        }
        if (oldVersion < 16) {
            migrateToV16(db);
        }
    }

    /**
     * 1->2 升级，重建 GOODS 表并创建交班相关表
     */
    private void migrateToV2(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "87503e40a30c444eae4c19485e4af2a9", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "87503e40a30c444eae4c19485e4af2a9", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("「v1 升级到 v2 」时门店范围内的商品表发生变动");
        // Dropping GOODS discards its rows. createTable with true then builds the table from the
        // current GoodsDao definition, not a version-2 one, and only if the table is missing.
        GoodsDao.dropTable(db, true);
        GoodsDao.createTable(db, true);
        // Passing true makes these creates no-ops when the tables already exist, so existing
        // RotaDao and RotaSummaryDao tables keep their rows.
        RotaDao.createTable(db, true);
        RotaSummaryDao.createTable(db, true);

    }

    /**
     * 2->3 升级，重建 goods 表并创建单位表
     */
    private void migrateToV3(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "ba2c1d95e93e95bcabb47f121430955a", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "ba2c1d95e93e95bcabb47f121430955a", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("「v2 升级到 v3 」时门店范围内的商品表发生变动");
        // GOODS loses its rows again. An upgrade from version 1 rebuilds it in migrateToV2, here,
        // and once more in migrateToV5.
        GoodsDao.dropTable(db, true);
        GoodsDao.createTable(db, true);
        UnitDao.createTable(db, true);
    }

    /**
     * 3->4 升级，订单商品项增加 type 字段
     */
    private void migrateToV4(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "eab2561b0267c7a42b3e2d6067934f15", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "eab2561b0267c7a42b3e2d6067934f15", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        // The existence check lets the step run on a table that already has the column, which
        // ALTER TABLE would reject as a duplicate name. This matters when the table was created
        // from a newer schema.
        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "TYPE")) {
            addColumn(db, "ORDER_GOODS_ITEM",
                    "TYPE", COLUMN_TYPE_INT);
        }
    }

    /**
     * 4->5 升级，商品表字段发生变化，新增商品分类表
     */
    private void migrateToV5(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "9955f86e78c2d69958bd0e23e07dea4e", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "9955f86e78c2d69958bd0e23e07dea4e", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("「v4 升级到 v5 」时商品表增加很多字段，新增商品分类表。");
        // The third rebuild of GOODS in the chain; the GoodsCategoryDao table is new here and is
        // created only if missing.
        GoodsDao.dropTable(db, true);
        GoodsDao.createTable(db, true);
        GoodsCategoryDao.createTable(db, true);

    }

    /**
     * 5->6 升级，新增优惠表、订单优惠表、订单会员表，订单商品表新增itemNo、campaignType字段
     */
    private void migrateToV6(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "ab6ba303c27da83a8ad7d5658d2dbf47", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "ab6ba303c27da83a8ad7d5658d2dbf47", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("「v5 升级到 v6 」时新增优惠表，新增订单优惠表、订单会员表，订单商品表新增itemNo字段");
        // The new tables are created first. Each ORDER_GOODS_ITEM column is then checked and added
        // independently, so one that is already present does not stop the other.
        PromotionDao.createTable(db, true);
        OrderCampaignDao.createTable(db, true);
        OrderVipDao.createTable(db, true);

        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "ITEM_NO")) {
            addColumn(db, "ORDER_GOODS_ITEM",
                    "ITEM_NO", COLUMN_TYPE_TEXT);
        }

        if (!isColumnExist(db, "ORDER_GOODS_ITEM", "CAMPAIGN_TYPE")) {
            addColumn(db, "ORDER_GOODS_ITEM",
                    "CAMPAIGN_TYPE", COLUMN_TYPE_INT);
        }
    }

    /**
     * 6->7 升级，交班表新增会员相关字段
     */
    private void migrateToV7(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "de9ceb2342314492ba64e27d54c4c7b4", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "de9ceb2342314492ba64e27d54c4c7b4", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("「v6 升级到 v7 」时交班表新增会员相关字段");
        // ROTA_SUMMARY comes from migrateToV2 onward. If it was created from a schema that already
        // has VIP_SUMMARY, the check skips the ALTER.
        if (!isColumnExist(db, "ROTA_SUMMARY", "VIP_SUMMARY")) {
            addColumn(db, "ROTA_SUMMARY",
                    "VIP_SUMMARY", COLUMN_TYPE_TEXT);
        }
    }

    /**
     * 7->9 升级，重建商品表并迁移原有数据，订单会员表新增余额字段
     */
    private void migrateToV9(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "b7d99f21178669a3eec1beed61ece12f", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "b7d99f21178669a3eec1beed61ece12f", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「v8 升级到 v9 」时商品库存字段从double修改为Double允许为空,订单会员表新增余额字段（仅端上使用）");
        final long begin = System.currentTimeMillis();
        // Renaming first frees the name GOODS, so createTable can build the current schema while
        // the old rows wait in GOODStmp.
        alterTableName(db, "GOODS", "GOODStmp");
        GoodsDao.createTable(db, true);
        // The copy names only the columns present in both GOODStmp and the new GOODS table, so
        // columns of the current schema that the old table lacks are left to their defaults.
        copyTableTo(db, "GOODStmp", "GOODS");
        // The temporary table is removed only after the copy returned. An exception earlier leaves
        // GOODStmp in place and goes to onUpgrade's catch.
        dropTable(db, "GOODStmp");
        if (!isColumnExist(db, "ORDER_VIP", "BALANCE")) {
            // BALANCE is added as a nullable INTEGER through COLUMN_TYPE_INT; existing ORDER_VIP
            // rows read it as NULL.
            addColumn(db, "ORDER_VIP", "BALANCE", COLUMN_TYPE_INT);
        }
        LogUtils.logVerbose("migrate to V9 cost: " + (System.currentTimeMillis() - begin));
    }

    private void migrateToV11(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "1354f2201181889b7563b07ae28338ec", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "1354f2201181889b7563b07ae28338ec", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V10 升级到 V11 」时优惠新增第二份折扣活动");
        final long begin = System.currentTimeMillis();

        // The PromotionDao table is rebuilt rather than altered, so its rows are discarded, while
        // ORDER_VIP keeps its rows and only gains POINT.
        PromotionDao.dropTable(db, true);
        PromotionDao.createTable(db, true);

        if (!isColumnExist(db, "ORDER_VIP", "POINT")) {
            addColumn(db, "ORDER_VIP", "POINT", COLUMN_TYPE_INT);
        }
        LogUtils.logVerbose("migrate to V11 cost: " + (System.currentTimeMillis() - begin));
    }

    private void migrateToV10(Database db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "4e7732dae8632d9cff1e0943410752e1", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "4e7732dae8632d9cff1e0943410752e1", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「v9 升级到 v10 」时交班表新增2字段");
        final long begin = System.currentTimeMillis();
        // Each ROTA_SUMMARY column is checked and added on its own, both as nullable TEXT.
        if (!isColumnExist(db, "ROTA_SUMMARY", "PAY_IN_SUMMARY")) {
            addColumn(db, "ROTA_SUMMARY",
                    "PAY_IN_SUMMARY", COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(db, "ROTA_SUMMARY", "PAY_OUT_SUMMARY")) {
            addColumn(db, "ROTA_SUMMARY",
                    "PAY_OUT_SUMMARY", COLUMN_TYPE_TEXT);
        }
        LogUtils.logVerbose("migrate to V10 cost: " + (System.currentTimeMillis() - begin));
    }

    private void migrateToV12(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "9275ab86d36a6627426ed9fb4273d4ab", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "9275ab86d36a6627426ed9fb4273d4ab", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V11 升级到 V12 」时分类表增加一个字段用来保持服务端的顺序");
        long border = System.currentTimeMillis();
        // Unlike the column-add steps, rebuilding the GoodsCategoryDao table drops all its rows.
        GoodsCategoryDao.dropTable(database, true);
        GoodsCategoryDao.createTable(database, true);
        LogUtils.logVerbose("migrate to V12 cost: " + (System.currentTimeMillis() - border));
    }

    private void migrateToV13(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "fb41ea4f00810e2d2c73ebfdc5e537ce", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "fb41ea4f00810e2d2c73ebfdc5e537ce", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V12 升级到 V13 」，订单新增posVersion字段");
        // BASE_ORDER gains POS_VERSION as a nullable INTEGER, so orders stored before this step
        // read it as NULL.
        if (!isColumnExist(database, "BASE_ORDER", "POS_VERSION")) {
            addColumn(database, "BASE_ORDER",
                    "POS_VERSION", COLUMN_TYPE_INT);
        }
    }

    private void migrateToV14(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "5570853b84c5ad08b0b58bc0915d9d07", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "5570853b84c5ad08b0b58bc0915d9d07", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V13 升级到 V14 」，订单新增refundRel字段");
        // Both BASE_ORDER columns are nullable TEXT and are checked separately, so a partly
        // applied step can be rerun.
        if (!isColumnExist(database, "BASE_ORDER", "REFUND_REL")) {
            addColumn(database, "BASE_ORDER",
                    "REFUND_REL", COLUMN_TYPE_TEXT);
        }
        if (!isColumnExist(database, "BASE_ORDER", "ORIGINAL_REL_ID")) {
            addColumn(database, "BASE_ORDER",
                    "ORIGINAL_REL_ID", COLUMN_TYPE_TEXT);
        }
    }

    private void migrateToV15(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "cf77ed235064e096cd83679b00fc56f2", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "cf77ed235064e096cd83679b00fc56f2", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V14 升级到 V15 」，imgUrl，移除进价 costPrice 字段");
        // Only IMG_URL is touched here; nothing in this step removes a column from GOODS.
        if (!isColumnExist(database, "GOODS", "IMG_URL")) {
            addColumn(database, "GOODS",
                    "IMG_URL", COLUMN_TYPE_TEXT);
        }
    }

    private void migrateToV16(Database database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "38f4f1a4452cffb825542961dbb3609d", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "38f4f1a4452cffb825542961dbb3609d", new Class[]{Database.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("「V15 升级到 V16 」，检测如果之前costPrice被删除了再加回来");
        // COST_PRICE is added back as INTEGER only when the GOODS create statement lacks that
        // text, so databases that kept the column are left unchanged.
        if (!isColumnExist(database, "GOODS", "COST_PRICE")) {
            addColumn(database, "GOODS",
                    "COST_PRICE", COLUMN_TYPE_INT);
        }
    }

    /**
     * 是否存在指定表[tableName]的字段[columnName]
     */
    private boolean isColumnExist(Database db, String tableName, String columnName) {
        // The answer comes from sqlite_master. It counts table entries named tableName whose
        // stored CREATE text contains columnName anywhere. The test is a substring match on that
        // SQL, not a lookup of parsed column definitions.
        if (PatchProxy.isSupport(new Object[]{db, tableName, columnName}, this, changeQuickRedirect, false, "bcee32008cf47c67c020bedf171fdf28", 4611686018427387904L, new Class[]{Database.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{db, tableName, columnName}, this, changeQuickRedirect, false, "bcee32008cf47c67c020bedf171fdf28", new Class[]{Database.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        //表名为空时视为字段不存在
        if (tableName == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            // Both names are trimmed and spliced into the query text. The count is 0 or 1, since a
            // table name appears once among type 'table' entries.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name ='"
                    + tableName.trim() + "' and sql like '%" + columnName.trim() + "%'";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Any failure is printed and leaves result false, including a NullPointerException
            // from a null columnName, so every caller here goes on to add the column.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean isTableExist(Database db, String tableName) {
        // This is the same sqlite_master count as isColumnExist without the column filter.
        // alterTableName uses it to skip renaming a table that is not there.
        if (PatchProxy.isSupport(new Object[]{db, tableName}, this, changeQuickRedirect, false, "72644b45f4a16e326b91ba40f31878b6", 4611686018427387904L, new Class[]{Database.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{db, tableName}, this, changeQuickRedirect, false, "72644b45f4a16e326b91ba40f31878b6", new Class[]{Database.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        //表名为空时视为表不存在
        if (tableName == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            String sql = "select count(1) as c from sqlite_master where type ='table' and name ='"
                    + tableName.trim() + "'";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Errors are swallowed and reported as a missing table.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * SQLite 不支持删除列，此处只输出错误日志
     *
     * @param db         数据库实例
     * @param tableName  表名称
     * @param columnName 列名称
     */
    private void removeColumn(Database db, String tableName, String columnName) {
        // Changes nothing in the database; the only effect is the error log telling the reader to
        // keep the column and mark the field transient.
        if (PatchProxy.isSupport(new Object[]{db, tableName, columnName}, this, changeQuickRedirect, false, "9de300cc39d9250b2b5fbc53ee40ddb0", 4611686018427387904L, new Class[]{Database.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName, columnName}, this, changeQuickRedirect, false, "9de300cc39d9250b2b5fbc53ee40ddb0", new Class[]{Database.class, String.class, String.class}, Void.TYPE);
            return;
        }
        //若要删除一列，并不需要真正删除，SQLite 不支持删除列
        Logger.logError("SQLite 不支持删除列操作，请直接保留脏数据，并将字段标记为 @Transient 即可");
    }

    /**
     * 数据库表增加 sqlite 列
     *
     * @param db         数据库实例
     * @param tableName  表名称
     * @param columnName 列名称
     * @param columnType 列类型
     * @param allowNull  是否可为空
     */
    private void addColumn(Database db, String tableName, String columnName, int columnType, boolean allowNull) {
        // For example, addColumn(db, "ORDER_VIP", "POINT", COLUMN_TYPE_INT, true) builds " ALTER
        // TABLE ORDER_VIP ADD Column POINT INTEGER ". The spaces around getColumnType's result
        // keep the tokens apart.
        if (PatchProxy.isSupport(new Object[]{db, tableName, columnName, new Integer(columnType), new Byte(allowNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38e003e5384fb0e205886742bf33e57c", 4611686018427387904L, new Class[]{Database.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName, columnName, new Integer(columnType), new Byte(allowNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38e003e5384fb0e205886742bf33e57c", new Class[]{Database.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        //不允许为空时追加 NOT NULL 约束
        String nullClause = allowNull ? "" : " NOT NULL ";
        // Table and column names are concatenated without quoting, so callers must pass plain
        // identifiers.
        db.execSQL(" ALTER TABLE " + tableName + " ADD Column " + columnName + getColumnType(columnType) + nullClause);
    }

    /**
     * 数据库表增加 sqlite 列，默认可为空
     *
     * @param db         数据库实例
     * @param tableName  表名称
     * @param columnName 列名称
     * @param columnType 列类型
     */
    private void addColumn(Database db, String tableName, String columnName, int columnType) {
        // Every migration in this class uses this overload, so every column they add is nullable.
        if (PatchProxy.isSupport(new Object[]{db, tableName, columnName, new Integer(columnType)}, this, changeQuickRedirect, false, "7669a764176a3aa6a7ee54cc249a5871", 4611686018427387904L, new Class[]{Database.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName, columnName, new Integer(columnType)}, this, changeQuickRedirect, false, "7669a764176a3aa6a7ee54cc249a5871", new Class[]{Database.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        addColumn(db, tableName, columnName, columnType, true);
    }

    /**
     * 数据库表修改名称，旧表不存在时不做处理
     *
     * @param db      数据库实例
     * @param oldName 旧名称
     * @param newName 新名称
     */
    private void alterTableName(Database db, String oldName, String newName) {
        if (PatchProxy.isSupport(new Object[]{db, oldName, newName}, this, changeQuickRedirect, false, "2bc0b4574a9d4dc4b0a02def93e69aa9", 4611686018427387904L, new Class[]{Database.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, oldName, newName}, this, changeQuickRedirect, false, "2bc0b4574a9d4dc4b0a02def93e69aa9", new Class[]{Database.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // A missing source table makes the rename a silent no-op instead of an SQL error.
        if (!isTableExist(db, oldName)) {
            return;
        }
        String sql = " ALTER TABLE " + oldName + " RENAME TO " + newName;
        db.execSQL(sql);
    }

    /**
     * 数据从一张表复制到另一张表
     *
     * @param db      数据库实例
     * @param tmpName 旧表名称
     * @param newName 新表名称
     */
    private void copyTableTo(Database db, String tmpName, String newName) {
        if (PatchProxy.isSupport(new Object[]{db, tmpName, newName}, this, changeQuickRedirect, false, "6eb58e23b111a3ea2c5143ceb4a16170", 4611686018427387904L, new Class[]{Database.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, tmpName, newName}, this, changeQuickRedirect, false, "6eb58e23b111a3ea2c5143ceb4a16170", new Class[]{Database.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Only the columns present in both tables are copied, matched by name.
        List<String> columns = getColumnNames(db, tmpName);
        columns.retainAll(getColumnNames(db, newName));
        // Each name is wrapped in double quotes, e.g. [ID, NAME] becomes "ID","NAME". The same
        // list is used on both sides of INSERT ... SELECT, so values line up with their columns by
        // position.
        String names = "\"" + TextUtils.join("\",\"", columns) + "\"";
        String sql = " INSERT INTO " + newName + " (" + names + ") SELECT " + names + " FROM " + tmpName;
        db.execSQL(sql);
    }

    private List<String> getColumnNames(Database db, String tableName) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            // Closed in finally, so a failing read does not leave the cursor open.
            cursor.close();
        }
        return names;
    }

    /**
     * 删除数据表
     *
     * @param db        数据库实例
     * @param tableName 表名称
     */
    private void dropTable(Database db, String tableName) {
        if (PatchProxy.isSupport(new Object[]{db, tableName}, this, changeQuickRedirect, false, "db85b63690f0d4f2bb6d1570880eb06b", 4611686018427387904L, new Class[]{Database.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName}, this, changeQuickRedirect, false, "db85b63690f0d4f2bb6d1570880eb06b", new Class[]{Database.class, String.class}, Void.TYPE);
            return;
        }
        // There is no IF EXISTS, so dropping an absent table throws. During an upgrade that
        // exception reaches onUpgrade's catch.
        db.execSQL("DROP TABLE " + tableName);
    }

    @SuppressLint("SdCardPath")
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db06b19663303974112e7698edb025e9", 4611686018427387904L, new Class[0], SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db06b19663303974112e7698edb025e9", new Class[0], SQLiteDatabase.class);
        }
        // Logged on every call, before the flag is checked.
        LogUtils.logWarn("PoiDBOpenHelper.mainTmpDirSet", String.valueOf(mainTmpDirSet));
        try {
            // Once the flag is set, this block is skipped, and later calls only log and return the
            // database from the final line.
            if (!mainTmpDirSet) {
                String tmpPath = "/data/data/com.sankuai.erp.retail/databases/poi_temp_store";
                File file = new File(tmpPath);
                // mkdirs returns false when the folder already exists, so the logged value alone
                // does not mean failure; the exists check below decides.
                LogUtils.logWarn("PoiDBOpenHelper.getReadableDatabase.mkdir.success", String.valueOf(file.mkdirs()) + " " + file.getPath());
                if (file.exists()) {
                    String sql = "PRAGMA temp_store_directory = '" + tmpPath + "'";
                    super.getWritableDatabase().execSQL(sql);
                    mainTmpDirSet = true;
                } else {
                    LogUtils.logWarn("PoiDBOpenHelper.getReadableDatabase.execSQL.PRAGMA", "failed,file not exists");
                }
                return super.getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtils.logError("PoiDBOpenHelper.getReadableDatabase.e", e);
        }

        return super.getWritableDatabase();
    }

    /**
     * 字段对应的sqlite类型
     *
     * @param columnType 列类型
     */
    private String getColumnType(int columnType) {
        // The result is never null. Codes outside the five constants fall to the default branch,
        // so 7, for instance, gives " TEXT ".
        if (PatchProxy.isSupport(new Object[]{new Integer(columnType)}, this, changeQuickRedirect, false, "4ee6a4217fb87dfbdbbdbc2dae1b094f", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(columnType)}, this, changeQuickRedirect, false, "4ee6a4217fb87dfbdbbdbc2dae1b094f", new Class[]{Integer.TYPE}, String.class);
        }
        String type = null;
        switch (columnType) {
            case COLUMN_TYPE_INT:
                type = " INTEGER ";
                break;
            case COLUMN_TYPE_TEXT:
                type = " TEXT ";
                break;
            case COLUMN_TYPE_BOOLEAN:
                type = " INTEGER ";
                break;
            case COLUMN_TYPE_FLOAT:
                type = " REAL ";
                break;
            case COLUMN_TYPE_DATE:
                type = " INTEGER ";
                break;
            default:
                type = " TEXT ";
        }
        return type;
    }
}

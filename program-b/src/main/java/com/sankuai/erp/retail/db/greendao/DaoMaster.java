/*
 * Builds and opens the greenDAO database for seventeen entity tables, all at schema version 16. A
 * caller creates an OpenHelper subclass with a context and file name, takes a Database from it,
 * and passes that Database to the DaoMaster constructor, which registers every DAO class. Sessions
 * created afterwards share the registered DAO configs. The static createAllTables and
 * dropAllTables touch the same seventeen DAOs, and the open helpers call them on create and
 * upgrade. Each method first asks PatchProxy whether changeQuickRedirect supports the call; if so,
 * the call is handed to accessDispatch and, where a return follows, the body below is skipped.
 */
package com.sankuai.erp.retail.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Redirect object checked by every PatchProxy.isSupport call in this class; while it is null
     * or reports no support, the normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public AbstractDaoSession newSession() {
        // Delegates to createSession so callers typed against AbstractDaoMaster still get a
        // DaoSession2 with the Session identity scope.
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        // Delegates to createScopedSession, so the caller picks the identity scope for the new
        // DaoSession2.
        return createScopedSession(identityScopeType);
    }

    /**
     * Passes schema version 16 to the framework helper, which compares it with the version stored
     * in the database file to decide between onCreate and onUpgrade. Subclasses must supply
     * onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            // The version 16 here must match the value passed to AbstractDaoMaster in the
            // DaoMaster constructor and the version named in the onCreate log line.
            super(context, name, 16);
            if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, "4990d98075b4b50d4597a6384322e1d4", 6917529027641081856L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, "4990d98075b4b50d4597a6384322e1d4", new Class[]{Context.class, String.class}, Void.TYPE);
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Same as the two-argument constructor, but a custom CursorFactory is handed to the
            // framework for creating query cursors.
            super(context, name, factory, 16);
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "4a5a5c8bc572d55c2460c037ad8191e6", 6917529027641081856L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "4a5a5c8bc572d55c2460c037ad8191e6", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onCreate(Database database) {
            // When the redirect handles onCreate, no tables are created here and the method
            // returns at once.
            if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "241a9e3d58dfc6a669a7187920b38fd7", 4611686018427387904L, new Class[]{Database.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "241a9e3d58dfc6a669a7187920b38fd7", new Class[]{Database.class}, Void.TYPE);
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 16");
            // Passing false emits plain CREATE TABLE statements. That is correct for a brand-new
            // file but throws if any table already exists, so only a fresh or fully dropped
            // database may reach this call.
            DaoMaster.createAllTables(database, false);
        }
    }

    /**
     * Upgrade strategy that throws away every stored row on any version change, whatever the old
     * and new numbers are.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
            if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, "c9edb4501ebe6a3ea93a0cf6aa378112", 6917529027641081856L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, "c9edb4501ebe6a3ea93a0cf6aa378112", new Class[]{Context.class, String.class}, Void.TYPE);
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "8f01e02d157c0fdf798901e7084b40d6", 6917529027641081856L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "8f01e02d157c0fdf798901e7084b40d6", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            // Integers are boxed for the argument array; when the redirect takes the call, no
            // tables are dropped or recreated.
            if (PatchProxy.isSupport(new Object[]{database, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)}, this, changeQuickRedirect, false, "9d010a24b59d33cae35dfb5337e20384", 4611686018427387904L, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{database, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)}, this, changeQuickRedirect, false, "9d010a24b59d33cae35dfb5337e20384", new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true makes each DROP tolerate a missing table, so a database whose schema lacked
            // some of the seventeen tables still upgrades without error.
            DaoMaster.dropAllTables(database, true);
            // Recreates all tables in the now-empty database by running the same path as a first
            // install.
            onCreate(database);
        }
    }

    /**
     * ifNotExists is forwarded to each DAO's createTable. true lets this be called on a database
     * that already has some or all of the tables.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        // The boolean is passed to PatchProxy as a Byte holding 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{database, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "12b24176cfe401bdfcab68167d2e79f7", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "12b24176cfe401bdfcab68167d2e79f7", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The DAO list here must stay in step with dropAllTables and the registrations in the
        // constructor; a DAO missing from this list has no table after onCreate.
        RotaDao.createTable(database, ifNotExists);
        RotaSummaryDao.createTable(database, ifNotExists);
        PrintTemplateDao.createTable(database, ifNotExists);
        PrinterConfigDao.createTable(database, ifNotExists);
        PrinterDao.createTable(database, ifNotExists);
        UnitDao.createTable(database, ifNotExists);
        GoodsCategoryDao.createTable(database, ifNotExists);
        ScalesGoodsDao.createTable(database, ifNotExists);
        GoodsDao.createTable(database, ifNotExists);
        ScalesDao.createTable(database, ifNotExists);
        OrderPaymentDao.createTable(database, ifNotExists);
        OrderVipDao.createTable(database, ifNotExists);
        BaseOrderDao.createTable(database, ifNotExists);
        OrderGoodsItemDao.createTable(database, ifNotExists);
        OrderCampaignDao.createTable(database, ifNotExists);
        PromotionDao.createTable(database, ifNotExists);
        PromotionsStatusCountDao.createTable(database, ifNotExists);
    }

    /**
     * ifExists is forwarded to each DAO's dropTable. With false, the first absent table throws and
     * the remaining drops do not run.
     */
    public static void dropAllTables(Database database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3392e958626b0ca676f377e21adbdafb", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3392e958626b0ca676f377e21adbdafb", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Tables are dropped in the same order they are created.
        RotaDao.dropTable(database, ifExists);
        RotaSummaryDao.dropTable(database, ifExists);
        PrintTemplateDao.dropTable(database, ifExists);
        PrinterConfigDao.dropTable(database, ifExists);
        PrinterDao.dropTable(database, ifExists);
        UnitDao.dropTable(database, ifExists);
        GoodsCategoryDao.dropTable(database, ifExists);
        ScalesGoodsDao.dropTable(database, ifExists);
        GoodsDao.dropTable(database, ifExists);
        ScalesDao.dropTable(database, ifExists);
        OrderPaymentDao.dropTable(database, ifExists);
        OrderVipDao.dropTable(database, ifExists);
        BaseOrderDao.dropTable(database, ifExists);
        OrderGoodsItemDao.dropTable(database, ifExists);
        OrderCampaignDao.dropTable(database, ifExists);
        PromotionDao.dropTable(database, ifExists);
        PromotionsStatusCountDao.dropTable(database, ifExists);
    }

    public DaoMaster(Database database) {
        // Records the Database and schema version 16 in the base class, which keeps db and
        // daoConfigMap for the sessions.
        super(database, 16);
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, "c567880e3c9963955fc181a354f5762c", 6917529027641081856L, new Class[]{Database.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, "c567880e3c9963955fc181a354f5762c", new Class[]{Database.class}, Void.TYPE);
            // Returning here skips all registerDaoClass calls, which leaves daoConfigMap without
            // these DAOs for later sessions.
            return;
        }
        // Each registration adds a DAO config to daoConfigMap. Sessions are built from that map,
        // so a DAO left out here cannot be reached from any session.
        registerDaoClass(RotaDao.class);
        registerDaoClass((Class) RotaSummaryDao.class);
        registerDaoClass(PrintTemplateDao.class);
        registerDaoClass(PrinterConfigDao.class);
        registerDaoClass(PrinterDao.class);
        registerDaoClass(UnitDao.class);
        registerDaoClass(GoodsCategoryDao.class);
        registerDaoClass(ScalesGoodsDao.class);
        registerDaoClass(GoodsDao.class);
        registerDaoClass(ScalesDao.class);
        registerDaoClass((Class) OrderPaymentDao.class);
        registerDaoClass(OrderVipDao.class);
        registerDaoClass((Class) BaseOrderDao.class);
        registerDaoClass(OrderGoodsItemDao.class);
        registerDaoClass(OrderCampaignDao.class);
        registerDaoClass(PromotionDao.class);
        registerDaoClass(PromotionsStatusCountDao.class);
    }

    public DaoSession2 createSession() {
        // A redirected call returns the DaoSession2 produced by accessDispatch in place of
        // building one below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "120899808f250a76313dd28503f8af5d", 4611686018427387904L, new Class[0], DaoSession2.class)) {
            return (DaoSession2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "120899808f250a76313dd28503f8af5d", new Class[0], DaoSession2.class);
        }
        // Uses the Session identity scope, so entities loaded through this session are cached per
        // session and repeated loads of the same key can return the same object.
        return new DaoSession2(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    /**
     * Same as createSession except the caller's identity scope type is used, for example a scope
     * that skips entity caching.
     */
    public DaoSession2 createScopedSession(IdentityScopeType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "299c3e4115f5b9e4a6903b5f4e0ddc75", 4611686018427387904L, new Class[]{IdentityScopeType.class}, DaoSession2.class)) {
            return (DaoSession2) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "299c3e4115f5b9e4a6903b5f4e0ddc75", new Class[]{IdentityScopeType.class}, DaoSession2.class);
        }
        // Every session shares this master's db and daoConfigMap, so all sessions read and write
        // the same database through the same seventeen registered DAOs.
        return new DaoSession2(this.db, type, this.daoConfigMap);
    }
}

/*
 * Maps PromotionsStatusCount entities to a keyless SQLite table of five integer counters and back,
 * as a greenDAO data-access object. Writes go through the two bindValues overloads, which fill
 * parameters 1 to 5 in a fixed order; reads go through the two readEntity overloads, which take
 * the same five columns from a cursor starting at a given offset. The static createTable and
 * dropTable build the schema whose column order both paths depend on. Each overridden or static
 * method first asks the shared changeQuickRedirect redirect whether to hand the call elsewhere,
 * and if so skips its own body.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void, so rows have no identity that this DAO can read, compare or assign.
 */
public class PromotionsStatusCountDao extends AbstractDao<PromotionsStatusCount, Void> {
    /**
     * Static and shared by every instance; each method passes it to PatchProxy.isSupport before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PROMOTIONS_STATUS_COUNT";

    @Override
    public final void bindValues(SQLiteStatement statement, PromotionsStatusCount entity) {
        // When the redirect accepts the call, accessDispatch runs in place of the bindings below
        // and the method returns with the statement untouched.
        if (PatchProxy.isSupport(new Object[]{statement, entity}, this, changeQuickRedirect, false, "1f41cbe2f890a97f1490aa518ef1f75e", 4611686018427387904L, new Class[]{SQLiteStatement.class, PromotionsStatusCount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, entity}, this, changeQuickRedirect, false, "1f41cbe2f890a97f1490aa518ef1f75e", new Class[]{SQLiteStatement.class, PromotionsStatusCount.class}, Void.TYPE);
            return;
        }
        // Clearing first means no value from an earlier use of a reused statement can stay bound.
        statement.clearBindings();
        // Parameter indexes start at 1 and follow the column order in createTable, so index 1 is
        // TOTAL_COUNT and index 5 is EXPIRED_COUNT; each int widens to long without loss.
        statement.bindLong(1, (long) entity.getTotalCount());
        statement.bindLong(2, (long) entity.getUnstartedCount());
        statement.bindLong(3, (long) entity.getUnderwayCount());
        statement.bindLong(4, (long) entity.getStoppedCount());
        statement.bindLong(5, (long) entity.getExpiredCount());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so callers always receive null.
        return null;
    }

    @Override
    public boolean hasKey(PromotionsStatusCount entity) {
        // Always false, so no entity is ever treated as already having a key.
        return false;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionsStatusCount entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "2799b6a4d3a40bccbf1a7b382eae0a18", 4611686018427387904L, new Class[]{Cursor.class, PromotionsStatusCount.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "2799b6a4d3a40bccbf1a7b382eae0a18", new Class[]{Cursor.class, PromotionsStatusCount.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Column offset + 0 is TOTAL_COUNT; with offset 3 the five counts come from cursor columns
        // 3 to 7.
        entity.setTotalCount(cursor.getInt(offset + 0));
        entity.setUnstartedCount(cursor.getInt(offset + 1));
        entity.setUnderwayCount(cursor.getInt(offset + 2));
        entity.setStoppedCount(cursor.getInt(offset + 3));
        entity.setExpiredCount(cursor.getInt(offset + 4));
    }

    @Override
    public final Void updateKeyAfterInsert(PromotionsStatusCount entity, long rowId) {
        // The rowId of the insert is discarded because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(PromotionsStatusCount entity) {
        // Returns null for every entity, matching readKey and hasKey.
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports updates as allowed even though no key identifies which row to change.
        return true;
    }

    /**
     * The parent constructor runs first, as Java requires, so the redirect check here can only act
     * after the base DAO is set up.
     */
    public PromotionsStatusCountDao(DaoConfig daoConfig, DaoSession2 daoSession) {
        super(daoConfig, daoSession);
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "ad3fbcd4db85addae480f7770a869bf4", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "ad3fbcd4db85addae480f7770a869bf4", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        }
    }

    /**
     * With ifNotExists true, the statement adds IF NOT EXISTS so an existing table is left alone
     * instead of causing an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1b1f1acc3ed8178f0dd7891d583c2e1d", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1b1f1acc3ed8178f0dd7891d583c2e1d", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Column order here fixes the bind indexes and cursor offsets used by the other methods;
        // every column is NOT NULL, so each row carries all five counts.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PROMOTIONS_STATUS_COUNT\" (\"TOTAL_COUNT\" INTEGER NOT NULL ,\"UNSTARTED_COUNT\" INTEGER NOT NULL ,\"UNDERWAY_COUNT\" INTEGER NOT NULL ,\"STOPPED_COUNT\" INTEGER NOT NULL ,\"EXPIRED_COUNT\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "958cf188405e34192cb98fffb3867596", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "958cf188405e34192cb98fffb3867596", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Builds the same quoted table name as createTable, so both methods act on one table.
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"PROMOTIONS_STATUS_COUNT\"");
        db.execSQL(sb.toString());
    }

    /**
     * Same binding order as the SQLiteStatement overload; the two must change together or the
     * columns would receive the wrong counts.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PromotionsStatusCount entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "805276c8e4f9b1565fb8847956085753", 4611686018427387904L, new Class[]{DatabaseStatement.class, PromotionsStatusCount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "805276c8e4f9b1565fb8847956085753", new Class[]{DatabaseStatement.class, PromotionsStatusCount.class}, Void.TYPE);
            return;
        }
        // Clears bindings left from any earlier use, as in the other overload.
        stmt.clearBindings();
        stmt.bindLong(1, (long) entity.getTotalCount());
        stmt.bindLong(2, (long) entity.getUnstartedCount());
        stmt.bindLong(3, (long) entity.getUnderwayCount());
        stmt.bindLong(4, (long) entity.getStoppedCount());
        stmt.bindLong(5, (long) entity.getExpiredCount());
    }

    @Override
    public PromotionsStatusCount readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "de09d79d19ac820a153c475cfa1143ca", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, PromotionsStatusCount.class)) {
            return (PromotionsStatusCount) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "de09d79d19ac820a153c475cfa1143ca", new Class[]{Cursor.class, Integer.TYPE}, PromotionsStatusCount.class);
        }
        // Argument order is total, unstarted, underway, stopped, expired, the same column order as
        // createTable.
        return new PromotionsStatusCount(cursor.getInt(offset + 0), cursor.getInt(offset + 1), cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.getInt(offset + 4));
    }

    /**
     * Each Property's first argument is its column position: totalCount is 0 and expiredCount is
     * 4, whatever order the fields are declared in.
     */
    public static class Properties {
        /**
         * The false argument marks the column as not a primary key, which no column here is.
         */
        public static final Property expiredCount = new Property(4, Integer.TYPE, "expiredCount", false, "EXPIRED_COUNT");
        public static final Property stoppedCount = new Property(3, Integer.TYPE, "stoppedCount", false, "STOPPED_COUNT");
        public static final Property totalCount = new Property(0, Integer.TYPE, "totalCount", false, "TOTAL_COUNT");
        public static final Property underwayCount = new Property(2, Integer.TYPE, "underwayCount", false, "UNDERWAY_COUNT");
        public static final Property unstartedCount = new Property(1, Integer.TYPE, "unstartedCount", false, "UNSTARTED_COUNT");
    }
}

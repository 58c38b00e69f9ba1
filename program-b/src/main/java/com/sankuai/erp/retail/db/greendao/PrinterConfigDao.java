/*
 * Maps PrinterConfig objects to rows of a four-column SQLite table through greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the schema, bindValues writes an entity's
 * fields into a prepared statement, and loadEntity and readEntityValues read a row back from a
 * cursor at a given offset. The Property ordinals 0 to 3, the column order in the CREATE TABLE
 * statement, the bind indices 1 to 4 and the cursor offsets +0 to +3 must stay aligned, because no
 * method looks columns up by name. Each method with a body first asks PatchProxy whether a
 * replacement is registered and, if so, returns the dispatched result instead of running its own
 * code.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 打印机品牌配置表
 */
public class PrinterConfigDao extends AbstractDao<PrinterConfig, Long> {

    /**
     * Static, so one value is shared by every instance; it is handed to each PatchProxy check in
     * this class along with the method's boxed arguments and parameter types.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The SQL in createTable and dropTable hard-codes this same name, so renaming the table means
     * editing all three places.
     */
    public static final String TABLENAME = "PRINTER_CONFIG";

    /**
     * Properties of entity PrinterConfig.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is also the offset added to the cursor
         * start when reading; Id is the only primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BrandName = new Property(1, String.class, "brandName", false, "BRAND_NAME");
        public final static Property PrintWidth = new Property(2, int.class, "printWidth", false, "PRINT_WIDTH");
        /**
         * PrintWidth and PrintCount are primitive int, so they can never be null and always bind
         * as numbers into NOT NULL columns.
         */
        public final static Property PrintCount = new Property(3, int.class, "printCount", false, "PRINT_COUNT");
    }


    /**
     * super must run before the patch check because Java requires it first, so a dispatched
     * replacement can only stand in for the empty remainder of this constructor.
     */
    public PrinterConfigDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, quickRedirect, false, "3d65e226084bb05337e57d5c974ec438", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, quickRedirect, false, "3d65e226084bb05337e57d5c974ec438", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
    }

    /**
     * @param db   database.
     * @param ifNotExists whether to add IF NOT EXISTS.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array; static methods here
        // pass a null receiver and true, while instance methods pass this and false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "617dcdae1cfc1e2315bcc94b15150d16", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "617dcdae1cfc1e2315bcc94b15150d16", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PRINTER_CONFIG"
        // (...), so calling it on an existing table is a no-op instead of an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves parameter 1
        // unbound gets a fresh row id; the three NOT NULL columns make an insert with a null brand
        // name fail.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BRAND_NAME\" TEXT NOT NULL ," + // 1: brandName
                "\"PRINT_WIDTH\" INTEGER NOT NULL ," + // 2: printWidth
                "\"PRINT_COUNT\" INTEGER NOT NULL );"); // 3: printCount
    }

    /**
     * @param db database.
     * @param ifExists whether to add IF EXISTS.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "e2db9e97fd7a525f3da9fe859b8af25b", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "e2db9e97fd7a525f3da9fe859b8af25b", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // For example, ifExists false yields DROP TABLE "PRINTER_CONFIG", which throws when the
        // table is absent; true makes that case silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * @param stmt       statement.
     * @param entity object.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PrinterConfig entity) {
        // Parameter indices start at 1, one higher than the Property ordinals; this overload and
        // the DatabaseStatement one below bind in the same order and must be edited together.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "f07a448541d81c89e0390e2b3a6da7d6", 4611686018427387904L, new Class[]{SQLiteStatement.class, PrinterConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "f07a448541d81c89e0390e2b3a6da7d6", new Class[]{SQLiteStatement.class, PrinterConfig.class}, Void.TYPE);
            return;
        }
        // Clearing first resets every parameter to NULL, so a reused statement cannot carry the
        // previous entity's id into this row.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The brand name is bound without a null check; Android's bindString rejects a null value,
        // and the column is NOT NULL anyway.
        stmt.bindString(2, entity.getBrandName());
        // The int fields widen to long for bindLong without loss.
        stmt.bindLong(3, entity.getPrintWidth());
        stmt.bindLong(4, entity.getPrintCount());
    }

    /**
     * @param stmt       statement.
     * @param entity object.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PrinterConfig entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "f7916176d2358a60f2308f9a9b27011a", 4611686018427387904L, new Class[]{DatabaseStatement.class, PrinterConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "f7916176d2358a60f2308f9a9b27011a", new Class[]{DatabaseStatement.class, PrinterConfig.class}, Void.TYPE);
            return;
        }
        // Same steps as the SQLiteStatement overload, for greenDAO's database abstraction.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBrandName());
        stmt.bindLong(3, entity.getPrintWidth());
        stmt.bindLong(4, entity.getPrintCount());
    }

    /**
     * @param cursor  cursor.
     * @param offset offset.
     * @return key.
     */
    public Long readIdAt(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is the id
        // column; a NULL there returns null rather than 0.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "b4876e7e75c60914be5a1800f66c8a1f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "b4876e7e75c60914be5a1800f66c8a1f", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // greenDAO calls this override; the patchable logic lives in readIdAt.
        return readIdAt(cursor, offset);
    }

    /**
     * @param cursor  cursor.
     * @param offset offset.
     * @return entity
     */
    public PrinterConfig loadEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "63eb4cda8c8e871b2bdb6505f7995788", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, PrinterConfig.class)) {
            return (PrinterConfig) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "63eb4cda8c8e871b2bdb6505f7995788", new Class[]{Cursor.class, Integer.TYPE}, PrinterConfig.class);
        }
        // Constructor arguments follow the column order id, brandName, printWidth, printCount;
        // only the id is null-checked, matching the NOT NULL constraints on the rest.
        PrinterConfig entity = new PrinterConfig(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
                cursor.getString(offset + 1), // brandName
                cursor.getInt(offset + 2), // printWidth
                cursor.getInt(offset + 3) // printCount
        );
        return entity;
    }

    @Override
    public PrinterConfig readEntity(Cursor cursor, int offset) {
        // Delegates so that the patch check in loadEntity covers this override too.
        return loadEntity(cursor, offset);
    }

    /**
     * @param cursor  cursor.
     * @param entity the entity.
     * @param offset offset.
     */
    public void readEntityValues(Cursor cursor, PrinterConfig entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "ae55b86e879b9ea38a4f9f08f2f43e90", 4611686018427387904L, new Class[]{Cursor.class, PrinterConfig.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "ae55b86e879b9ea38a4f9f08f2f43e90", new Class[]{Cursor.class, PrinterConfig.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all four fields of an existing instance in place, for refreshing an object
        // already held by the caller instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrandName(cursor.getString(offset + 1));
        entity.setPrintWidth(cursor.getInt(offset + 2));
        entity.setPrintCount(cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, PrinterConfig entity, int offset) {
        // Delegates so that the patch check in readEntityValues covers this override too.
        readEntityValues(cursor, entity, offset);
    }

    /**
     * @param entity entity.
     * @param rowId rowid.
     * @return key.
     */
    @Override
    public final Long updateKeyAfterInsert(PrinterConfig entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "06b20bcd4f3f65ee6d56999319671694", 4611686018427387904L, new Class[]{PrinterConfig.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "06b20bcd4f3f65ee6d56999319671694", new Class[]{PrinterConfig.class, Long.TYPE}, Long.class);
        }
        // The row id returned by the insert becomes the entity's key; for example rowId 7 sets id
        // to 7 and returns 7 boxed as a Long.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @param entity the entity.
     * @return primary key.
     */
    public Long keyOf(PrinterConfig entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "140da69ab78c6f3820645df403db749f", 4611686018427387904L, new Class[]{PrinterConfig.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "140da69ab78c6f3820645df403db749f", new Class[]{PrinterConfig.class}, Long.class);
        }
        // A null entity yields a null key instead of throwing, unlike hasKey, which dereferences
        // its argument directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public Long getKey(PrinterConfig entity) {
        // Delegates so that the patch check in keyOf covers this override too.
        return keyOf(entity);
    }

    /**
     * @return whether the entity has a primary key.
     */
    @Override
    public boolean hasKey(PrinterConfig entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "9be5ac687a8aeaab9e38f10f9356cab0", 4611686018427387904L, new Class[]{PrinterConfig.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "9be5ac687a8aeaab9e38f10f9356cab0", new Class[]{PrinterConfig.class}, Boolean.TYPE);
        }
        // An entity whose id is still null counts as not yet stored, which is the state bindValues
        // relies on for auto-assigned keys.
        return entity.getId() != null;
    }

    /**
     * 是否可更新
     *
     * @return bool.
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this table's entities.
        return true;
    }

}

/*
 * Maps Printer objects to rows of a five-column SQLite table through greenDAO's AbstractDao, in
 * the same way PrinterConfigDao does for printer configurations. The static createTable and
 * dropTable methods manage the schema, bindValues writes fields into a prepared statement, and
 * loadEntity and readEntityValues turn a cursor row back into a Printer. Property ordinals 0 to 4,
 * the CREATE TABLE column order, bind indices 1 to 5 and cursor offsets +0 to +4 must stay in
 * step, since columns are addressed only by position. The MAC_OR_IP column differs from the
 * others: it may be null and is unique, so it is null-checked on both writing and reading. Every
 * method with a body first consults PatchProxy and returns a dispatched result when a replacement
 * exists.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.print.Printer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 打印机表
 */
public class PrinterDao extends AbstractDao<Printer, Long> {

    /**
     * Static, shared by every instance, and passed into each PatchProxy check below together with
     * the boxed arguments and parameter types.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The SQL in createTable and dropTable repeats this name literally, so all three must change
     * together.
     */
    public static final String TABLENAME = "PRINTER";

    /**
     * Properties of entity Printer.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset; only Id is a primary
         * key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MacOrIp is the only nullable column of this table, and its String type allows the null
         * that the reading and binding code checks for.
         */
        public final static Property MacOrIp = new Property(1, String.class, "macOrIp", false, "MAC_OR_IP");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * Type and PaperWidth are primitive int, so they always bind as numbers and never as NULL.
         */
        public final static Property PaperWidth = new Property(4, int.class, "paperWidth", false, "PAPER_WIDTH");
    }


    /**
     * super has to run before the patch check, so a dispatched replacement can only substitute for
     * the empty rest of this constructor.
     */
    public PrinterDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, quickRedirect, false, "920cb8cc44dfb8b50458f5fd63b36731", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, quickRedirect, false, "920cb8cc44dfb8b50458f5fd63b36731", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
    }

    /**
     * @param db   database.
     * @param ifNotExists whether to add IF NOT EXISTS.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean travels as a Byte of 1 or 0; the null receiver and true flag accompany the
        // static methods here, while instance methods pass this and false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "83f60812022aa36be40b334917b0c1e0", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "83f60812022aa36be40b334917b0c1e0", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PRINTER" (...), so
        // a second call does not raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on MAC_OR_IP rejects a second row with the same non-null address, while SQLite
        // still accepts any number of rows where it is NULL; the NOT NULL columns fail inserts
        // with a null name.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC_OR_IP\" TEXT UNIQUE ," + // 1: macOrIp
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"PAPER_WIDTH\" INTEGER NOT NULL );"); // 4: paperWidth
    }

    /**
     * @param db  database.
     * @param ifExists whether to add IF EXISTS.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "557b9bcd9faffba64706ae9ceed0abbb", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "557b9bcd9faffba64706ae9ceed0abbb", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // For example, ifExists true yields DROP TABLE IF EXISTS "PRINTER", which succeeds even
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER\"";
        db.execSQL(sql);
    }

    /**
     * @param stmt       statement.
     * @param entity object.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Printer entity) {
        // Parameter indices run 1 to 5, one above the Property ordinals; this overload and the
        // DatabaseStatement overload must stay identical.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "dae9e491ed0ffb734ded03176f3959f6", 4611686018427387904L, new Class[]{SQLiteStatement.class, Printer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "dae9e491ed0ffb734ded03176f3959f6", new Class[]{SQLiteStatement.class, Printer.class}, Void.TYPE);
            return;
        }
        // Clearing resets every parameter to NULL, which is what makes skipping the id and macOrIp
        // binds below store NULL rather than a stale value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so AUTOINCREMENT supplies the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null address is left unbound and stored as NULL, which the UNIQUE constraint permits
        // for many rows.
        String macOrIp = entity.getMacOrIp();
        if (macOrIp != null) {
            stmt.bindString(2, macOrIp);
        }
        // The name is bound with no null check; Android's bindString rejects null, and the column
        // is NOT NULL as well.
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPaperWidth());
    }

    /**
     * @param stmt       statement.
     * @param entity object.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Printer entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "3f85e5f81cdb3f238b8a188a4c768936", 4611686018427387904L, new Class[]{DatabaseStatement.class, Printer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "3f85e5f81cdb3f238b8a188a4c768936", new Class[]{DatabaseStatement.class, Printer.class}, Void.TYPE);
            return;
        }
        // Same binding sequence as the SQLiteStatement overload, for greenDAO's database
        // abstraction.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // As above, a null address stays NULL in the row.
        String macOrIp = entity.getMacOrIp();
        if (macOrIp != null) {
            stmt.bindString(2, macOrIp);
        }
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPaperWidth());
    }

    /**
     * @param cursor  cursor.
     * @param offset offset.
     * @return key.
     */
    public Long readIdAt(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "6ba49c95d993f655c93facfb0f844dfc", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "6ba49c95d993f655c93facfb0f844dfc", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // offset is the first column of this entity in the cursor row; a NULL id returns null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // greenDAO calls this override; readIdAt holds the patchable logic.
        return readIdAt(cursor, offset);
    }

    /**
     * @param cursor  cursor.
     * @param offset offset.
     * @return entity
     */
    public Printer loadEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "c9e427c546ba551927d74d06f82694bc", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Printer.class)) {
            return (Printer) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "c9e427c546ba551927d74d06f82694bc", new Class[]{Cursor.class, Integer.TYPE}, Printer.class);
        }
        // Arguments follow column order id, macOrIp, name, type, paperWidth; id and macOrIp are
        // read as null when the column is NULL, and the remaining columns are NOT NULL.
        Printer entity = new Printer(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // macOrIp
                cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // type
                cursor.getInt(offset + 4) // paperWidth
        );
        return entity;
    }

    @Override
    public Printer readEntity(Cursor cursor, int offset) {
        // Delegates so that the patch check in loadEntity also covers this override.
        return loadEntity(cursor, offset);
    }

    /**
     * @param cursor  cursor.
     * @param entity the entity.
     * @param offset offset.
     */
    public void readEntityValues(Cursor cursor, Printer entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "23e25a0376dc620d4b97c474ffd35183", 4611686018427387904L, new Class[]{Cursor.class, Printer.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "23e25a0376dc620d4b97c474ffd35183", new Class[]{Cursor.class, Printer.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all five fields of a caller-supplied instance, refreshing it in place without
        // creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL address becomes null here, keeping the round trip through bindValues lossless.
        entity.setMacOrIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setPaperWidth(cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, Printer entity, int offset) {
        // Delegates so that the patch check in readEntityValues also covers this override.
        readEntityValues(cursor, entity, offset);
    }

    /**
     * @param entity entity.
     * @param rowId rowId.
     * @return key.
     */
    @Override
    public final Long updateKeyAfterInsert(Printer entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "dd3c703768a217e1757144ff54f158be", 4611686018427387904L, new Class[]{Printer.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "dd3c703768a217e1757144ff54f158be", new Class[]{Printer.class, Long.TYPE}, Long.class);
        }
        // The insert's row id becomes the entity's key; for example rowId 12 sets id to 12 and
        // returns 12 as a Long.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @param entity the entity.
     * @return primary key.
     */
    public Long keyOf(Printer entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "13ff2edeea8edc7489ba1386e691062d", 4611686018427387904L, new Class[]{Printer.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "13ff2edeea8edc7489ba1386e691062d", new Class[]{Printer.class}, Long.class);
        }
        // A null entity returns a null key, whereas hasKey would throw on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public Long getKey(Printer entity) {
        // Delegates so that the patch check in keyOf also covers this override.
        return keyOf(entity);
    }

    /**
     * @return whether the entity has a primary key.
     */
    @Override
    public boolean hasKey(Printer entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "a4c74b2491d3d4eccc3e2e67bf08dcd3", 4611686018427387904L, new Class[]{Printer.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "a4c74b2491d3d4eccc3e2e67bf08dcd3", new Class[]{Printer.class}, Boolean.TYPE);
        }
        // True only once an id is present; a Printer with a null id is treated as never inserted.
        return entity.getId() != null;
    }

    /**
     * 是否可更新
     *
     * @return bool.
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true permits greenDAO update operations on printers.
        return true;
    }

}

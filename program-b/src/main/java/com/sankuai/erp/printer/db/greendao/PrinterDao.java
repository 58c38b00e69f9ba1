/*
 * Maps the Printer entity to the PRINTER table for greenDAO, with seven columns from the
 * auto-increment id to role. The nested Properties give each field its cursor ordinal and column
 * name, and createTable defines the same order. The bindValues pair write an entity into statement
 * positions 1 to 7, and the readEntity pair read a row back from a column offset. macOrIp and
 * brand are the only nullable text fields, so only they are bound and read with null checks.
 */
package com.sankuai.erp.printer.db.greendao;

import android.database.Cursor;

import com.sankuai.erp.printer.db.entity.Printer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PrinterDao extends AbstractDao<Printer, Long> {

    public static final String TABLENAME = "PRINTER";

    /**
     * Properties of entity Printer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the createTable column order, and each bind position is its
         * ordinal plus one; for example, role is ordinal 6 and position 7.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property macOrIp = new Property(1, String.class, "macOrIp", false, "MAC_OR_IP");
        public final static Property brand = new Property(2, String.class, "brand", false, "BRAND");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property paperWidth = new Property(5, int.class, "paperWidth", false, "PAPER_WIDTH");
        public final static Property role = new Property(6, int.class, "role", false, "ROLE");
    }

    public PrinterDao(DaoConfig config,
            DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        final String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MAC_OR_IP is UNIQUE, so a second printer with the same address conflicts, while rows
        // with a NULL address do not conflict with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC_OR_IP\" TEXT UNIQUE ," + // 1: macOrIp
                "\"BRAND\" TEXT," + // 2: brand
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"PAPER_WIDTH\" INTEGER NOT NULL ," + // 5: paperWidth
                "\"ROLE\" INTEGER NOT NULL );"); // 6: role
    }

    /**
     * Drops the underlying database table.
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        final String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, Printer entity) {
        // Clearing first matters because statements are reused. An unbound position is NULL, so a
        // null id lets SQLite assign one, and a null macOrIp or brand is stored as NULL instead of
        // a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();

        if (null != id) {
            stmt.bindLong(1, id);
        }

        String macOrIp = entity.getMacOrIp();

        if (null != macOrIp) {
            stmt.bindString(2, macOrIp);
        }

        String brand = entity.getBrand();

        if (null != brand) {
            stmt.bindString(3, brand);
        }

        // Name must be non-null, because bindString does not accept null and the column is NOT
        // NULL; type, paper width and role are ints and are always bound.
        stmt.bindString(4, entity.getName());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPaperWidth());
        stmt.bindLong(7, entity.getRole());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Printer entity) {
        // Same binding as the SQLiteStatement version, done through greenDAO's statement wrapper.
        stmt.clearBindings();

        Long id = entity.getId();

        if (null != id) {
            stmt.bindLong(1, id);
        }

        String macOrIp = entity.getMacOrIp();

        if (null != macOrIp) {
            stmt.bindString(2, macOrIp);
        }

        String brand = entity.getBrand();

        if (null != brand) {
            stmt.bindString(3, brand);
        }

        stmt.bindString(4, entity.getName());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPaperWidth());
        stmt.bindLong(7, entity.getRole());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Printer readEntity(Cursor cursor, int offset) {
        // With offset 0 the row is read as id 0, macOrIp 1, brand 2, name 3, type 4, paperWidth 5
        // and role 6; a larger offset shifts every index, as when these columns follow another
        // table's in a join.
        Printer entity = new Printer(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macOrIp
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brand
                cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // type
                cursor.getInt(offset + 5), // paperWidth
                cursor.getInt(offset + 6) // role
        );

        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Printer entity, int offset) {
        // Fills an existing object in place, with the same null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacOrIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setPaperWidth(cursor.getInt(offset + 5));
        entity.setRole(cursor.getInt(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Printer entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity has its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Printer entity) {
        // Returns null for a null entity or for an entity whose id is null.
        return null != entity ? entity.getId() : null;
    }

    /**
     * @return whether the entity's key is not <code>null</code>.
     */
    @Override
    public boolean hasKey(Printer entity) {
        return null != entity.getId();
    }

    /**
     * @return Always true.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps the PrintTemplate entity to the PRINT_TEMPLATE table for greenDAO. Properties fix each
 * field's column index and name, and createTable and dropTable manage the table. The bindValues
 * pair write an entity into an insert or update statement at positions 1 to 4. The readEntity pair
 * rebuild or refresh an entity from a cursor row, starting at a given column offset. The library
 * calls these methods itself; callers use the inherited insert, load and query methods.
 */
package com.sankuai.erp.printer.db.greendao;

import android.database.Cursor;

import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PrintTemplateDao extends AbstractDao<PrintTemplate, Long> {

    public static final String TABLENAME = "PRINT_TEMPLATE";

    /**
     * Properties of entity PrintTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the cursor offsets used by
         * readKey and readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property width = new Property(2, int.class, "width", false, "WIDTH");
        public final static Property templateData = new Property(3, String.class, "templateData", false, "TEMPLATE_DATA");
    }

    public PrintTemplateDao(DaoConfig config, DaoSession2 daoSession) {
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
        // Name, width and template data are NOT NULL, so an entity without a name or template data
        // cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"WIDTH\" INTEGER NOT NULL ," + // 2: width
                "\"TEMPLATE_DATA\" TEXT NOT NULL );"); // 3: templateData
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
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, PrintTemplate entity) {
        // Bindings are cleared first because statements are reused; a null id then stays unbound,
        // and SQLite assigns a new row id on insert.
        stmt.clearBindings();

        Long id = entity.getId();

        if (null != id) {
            stmt.bindLong(1, id);
        }

        // bindString does not accept null, which matches the NOT NULL name and template data
        // columns.
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getWidth());
        stmt.bindString(4, entity.getTemplateData());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintTemplate entity) {
        stmt.clearBindings();

        Long id = entity.getId();

        if (null != id) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getWidth());
        stmt.bindString(4, entity.getTemplateData());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row; with offset 4 the id is read
        // from column 4, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PrintTemplate readEntity(Cursor cursor, int offset) {
        PrintTemplate entity = new PrintTemplate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // width
                cursor.getString(offset + 3) // templateData
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PrintTemplate entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one, so references held
        // elsewhere see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setWidth(cursor.getInt(offset + 2));
        entity.setTemplateData(cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PrintTemplate entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so the entity has a key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PrintTemplate entity) {
        // A null entity yields null rather than an exception.
        return null != entity ? entity.getId() : null;
    }

    /**
     * @return whether the entity's key is not <code>null</code>.
     */
    @Override
    public boolean hasKey(PrintTemplate entity) {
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

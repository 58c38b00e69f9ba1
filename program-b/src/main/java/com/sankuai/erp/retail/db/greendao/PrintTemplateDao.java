/*
 * Maps PrintTemplate objects to rows of the PRINT_TEMPLATE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long stored in the auto-incremented column _id. On insert, bindValues
 * leaves a null id unbound so SQLite assigns one, and updateKeyAfterInsert then writes that row id
 * back into the entity. As in the other DAOs, Properties ordinals, CREATE TABLE order, bind
 * indices (ordinal+1) and cursor offsets (offset+ordinal) must agree column for column. Each
 * method first lets PatchProxy dispatch to a registered replacement through quickRedirect, and
 * skips its own body when it does.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key is a boxed Long so that null can stand for an entity that has not been inserted yet.
 */
public class PrintTemplateDao extends AbstractDao<PrintTemplate, Long> {

    public static ChangeQuickRedirect quickRedirect;

    public static final String TABLENAME = "PRINT_TEMPLATE";

    /**
     * Properties for entity "PrintTemplate". Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID. As a boxed Long property it may be null
         * before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * width is a primitive int, written with bindLong and read back with getInt, so it always
         * has a value.
         */
        public final static Property Width = new Property(2, int.class, "width", false, "WIDTH");
        public final static Property TemplateData = new Property(3, String.class, "templateData", false, "TEMPLATE_DATA");
    }


    public PrintTemplateDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, quickRedirect, false, "0acf4b81bdf1c1f47c460e2df8465b35", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, quickRedirect, false, "0acf4b81bdf1c1f47c460e2df8465b35", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "bf72907880ffc16c5aff5e243387e0d9", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "bf72907880ffc16c5aff5e243387e0d9", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PRINT_TEMPLATE" (...),
        // which is harmless if the table exists; with false, an existing table makes SQLite raise
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, and AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again. NAME and TEMPLATE_DATA reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_TEMPLATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"WIDTH\" INTEGER NOT NULL ," + // 2: width
                "\"TEMPLATE_DATA\" TEXT NOT NULL );"); // 3: templateData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "f9918f947e6a99ae3f2d8a4f6649a148", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "f9918f947e6a99ae3f2d8a4f6649a148", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists true, dropping a missing table does nothing; with false, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_TEMPLATE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PrintTemplate entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "8d721a513f6d49abf37be9961151ecd3", 4611686018427387904L, new Class[]{DatabaseStatement.class, PrintTemplate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "8d721a513f6d49abf37be9961151ecd3", new Class[]{DatabaseStatement.class, PrintTemplate.class}, Void.TYPE);
            return;
        }
        // Clearing resets slot 1 to NULL. A template with a null id then does not reuse the id
        // bound for the previous entity, which would collide on the primary key.
        stmt.clearBindings();

        Long id = entity.getId();
        // For example, a new template with id null leaves slot 1 NULL, and SQLite assigns the next
        // _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // name and templateData are bound without a null check and their columns are NOT NULL, so
        // both must be set before the entity is stored.
        stmt.bindString(2, entity.getName());
        // The int width widens to long for bindLong. Index 3 corresponds to ordinal 2.
        stmt.bindLong(3, entity.getWidth());
        stmt.bindString(4, entity.getTemplateData());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change must
     * be applied to both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PrintTemplate entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "676b91877ed2e3f1298ded1995d62452", 4611686018427387904L, new Class[]{SQLiteStatement.class, PrintTemplate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "676b91877ed2e3f1298ded1995d62452", new Class[]{SQLiteStatement.class, PrintTemplate.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getWidth());
        stmt.bindString(4, entity.getTemplateData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "4a86373bba47d4173f9ee7db6203382d", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "4a86373bba47d4173f9ee7db6203382d", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // A NULL _id yields null; otherwise getLong is boxed into the Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PrintTemplate readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "abd25dd197a7d658583dcacd00fa8659", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, PrintTemplate.class)) {
            return (PrintTemplate) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "abd25dd197a7d658583dcacd00fa8659", new Class[]{Cursor.class, Integer.TYPE}, PrintTemplate.class);
        }
        // name and templateData are read with plain getString and no isNull check, which relies on
        // their NOT NULL columns.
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
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "9b73cee970ef407683d56dbe94ba0a30", 4611686018427387904L, new Class[]{Cursor.class, PrintTemplate.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "9b73cee970ef407683d56dbe94ba0a30", new Class[]{Cursor.class, PrintTemplate.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all four fields of an existing instance, using the same offsets as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setWidth(cursor.getInt(offset + 2));
        entity.setTemplateData(cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(PrintTemplate entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "db86a769aa214cdce7e8889dc0668fef", 4611686018427387904L, new Class[]{PrintTemplate.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "db86a769aa214cdce7e8889dc0668fef", new Class[]{PrintTemplate.class, Long.TYPE}, Long.class);
        }
        // For example, inserting a template whose id is null may return rowId 7. The entity's id
        // becomes 7 and 7 is returned as its key, so later updates or deletes of the same object
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PrintTemplate entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "2195ec907d732d4021bd83e8b3705e80", 4611686018427387904L, new Class[]{PrintTemplate.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "2195ec907d732d4021bd83e8b3705e80", new Class[]{PrintTemplate.class}, Long.class);
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PrintTemplate entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "ad7f831b85a22e0424e7fc4760be409d", 4611686018427387904L, new Class[]{PrintTemplate.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "ad7f831b85a22e0424e7fc4760be409d", new Class[]{PrintTemplate.class}, Boolean.TYPE);
        }
        // The entity must be non-null here. A template that has not been inserted yet, with a null
        // id, reports no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

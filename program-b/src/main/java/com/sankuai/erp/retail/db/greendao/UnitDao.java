/*
 * Maps Unit entities to the UNIT table, with three columns in a fixed order: a nullable integer id
 * used as the primary key, a required unique name, and an integer rank. Static methods create and
 * drop the table; the instance methods bind an entity's fields to insert and update statements and
 * read a Unit back from a cursor at a given column offset. The column order is the same in the
 * Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets, so all four
 * must change together. After an insert, the row id SQLite assigns is written back into the entity
 * as its id.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UNIT".
 * 单位Dao
 */
public class UnitDao extends AbstractDao<Unit, Long> {
    /**
     * Shared by each method's guard: when PatchProxy.isSupport reports a replacement, the call
     * goes through PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "UNIT";

    /**
     * Properties of entity Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset and one less than its bind index, and the
         * last argument is the SQL column name, so Id maps to offset 0, bind index 1 and column
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Rank = new Property(2, int.class, "rank", false, "RANK");
    }


    /**
     * The base class takes its identity scope and database from this config, and the session links
     * the DAO back to the session that created it.
     */
    public UnitDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "77bd24886853c73d2bf923a278a76871", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "77bd24886853c73d2bf923a278a76871", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c232d7e14f91568a7ea2e437692fe9b1", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c232d7e14f91568a7ea2e437692fe9b1", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // With IF NOT EXISTS, calling this again on a database that already has the table does
        // nothing; without it, a second call fails because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY it stands for SQLite's row id, so inserting a NULL id
        // lets SQLite pick one; NAME is NOT NULL UNIQUE, so inserting a second unit with an
        // existing name breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"UNIT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL UNIQUE ," + // 1: name
                "\"RANK\" INTEGER NOT NULL );"); // 2: rank
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ea04aac748d4c0273016c9f300def8ce", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ea04aac748d4c0273016c9f300def8ce", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // Without IF EXISTS the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNIT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Unit entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "9b2a7159055663103e87081c1e21ad75", 4611686018427387904L, new Class[]{DatabaseStatement.class, Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "9b2a7159055663103e87081c1e21ad75", new Class[]{DatabaseStatement.class, Unit.class}, Void.TYPE);
            return;
        }
        // Insert and update statements are reused, so the previous row's bindings are cleared
        // first; otherwise a Unit with a null id would be written with the last entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so it is written as NULL and SQLite assigns the next
        // row id, which updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString rejects a null value with an IllegalArgumentException, so a Unit
        // without a name fails here before the NOT NULL constraint is reached.
        stmt.bindString(2, entity.getName());
        // The int rank is widened to long for bindLong and read back with getInt in readEntity.
        stmt.bindLong(3, entity.getRank());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Unit entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "07561a619d2205190011d5c91375622a", 4611686018427387904L, new Class[]{SQLiteStatement.class, Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "07561a619d2205190011d5c91375622a", new Class[]{SQLiteStatement.class, Unit.class}, Void.TYPE);
            return;
        }
        // Same layout as the DatabaseStatement variant above; both overloads must stay in step
        // with the column order in createTable.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getRank());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "07f67f2c040164801dcbce6a43eb57e8", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "07f67f2c040164801dcbce6a43eb57e8", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // The offset is where this entity's first column sits in the cursor, so the id is read at
        // offset + 0; a NULL id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1e2b517275f4ed66a542e7bb446af034", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1e2b517275f4ed66a542e7bb446af034", new Class[]{Cursor.class, Integer.TYPE}, Unit.class);
        }
        // Creates an empty Unit and fills it with the overload below, so both read paths share one
        // column mapping.
        Unit entity = new Unit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "f2db592a0fd68d6529816bdf22f2435c", 4611686018427387904L, new Class[]{Cursor.class, Unit.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "f2db592a0fd68d6529816bdf22f2435c", new Class[]{Cursor.class, Unit.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Offsets 0, 1 and 2 follow the Properties ordinals; with offset 3 the id, name and rank
        // are read from cursor columns 3, 4 and 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setRank(cursor.getInt(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(Unit entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "0362e00e29495b93ac7b6233f20adc7c", 4611686018427387904L, new Class[]{Unit.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "0362e00e29495b93ac7b6233f20adc7c", new Class[]{Unit.class, Long.TYPE}, Long.class);
        }
        // Stores the new row id on the entity and returns it as the key; after inserting into an
        // empty table, a Unit with a null id ends up with id 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Unit entity) {
        // Returns null for both a null entity and an entity that has not been given an id yet.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "f82916f8d248111bfecc36af69429379", 4611686018427387904L, new Class[]{Unit.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "f82916f8d248111bfecc36af69429379", new Class[]{Unit.class}, Long.class) : (entity != null ? entity.getId() : null);
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Unit entity) {
        // The base class's save inserts when this is false and updates when it is true; unlike
        // getKey, a null entity throws here.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "508e0a0cbabe3c143fa9cd207fb2c910", 4611686018427387904L, new Class[]{Unit.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "508e0a0cbabe3c143fa9cd207fb2c910", new Class[]{Unit.class}, Boolean.TYPE)).booleanValue() : entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

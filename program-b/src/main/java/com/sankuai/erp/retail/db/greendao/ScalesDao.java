/*
 * Maps Scales entities to rows of the SCALES table through greenDAO's AbstractDao, with an id
 * primary key and nullable IP and NAME text columns. createTable and dropTable issue the schema
 * SQL. bindValues writes an entity into a prepared statement, and readKey and the two readEntity
 * methods read a cursor row back, all in the column order fixed by Properties. After an insert,
 * updateKeyAfterInsert copies the row id into the entity, and attachEntity gives each attached
 * entity the session kept by the constructor. Every method except isEntityUpdateable first asks
 * PatchProxy whether the call is redirected; if it is, accessDispatch runs and the body is
 * skipped.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 提供对SCALES表的数据库存储操作
 */
public class ScalesDao extends AbstractDao<Scales, Long> {
    /**
     * PatchProxy reads this static field on every guarded call to decide whether that method is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "SCALES";
    /**
     * Assigned only in the constructor's non-redirected branch, and passed to each entity by
     * attachEntity.
     */
    private DaoSession2 daoSession;

    public static class Properties {//显式定义Scales类中的成员属性
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in CREATE TABLE and its offset in
         * readEntity, and bindValues uses the ordinal plus one because statement parameters start
         * at 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ip = new Property(1, String.class, "ip", false, "IP");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");

    }


    public ScalesDao(DaoConfig config, DaoSession2 daoSession) {
        // Java requires super to run before the PatchProxy check, so the base DAO is set up in
        // both branches; only the daoSession assignment depends on the redirect.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "adf911a990230f700fda3ea7cd23e835", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "adf911a990230f700fda3ea7cd23e835", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        } else {
            this.daoSession = daoSession;
        }
    }

    //建表语句
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e7bfc11f49781d1b4805b99a7ce0d7d6", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e7bfc11f49781d1b4805b99a7ce0d7d6", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "SCALES" (...), so
            // a call on a database that already has the table does nothing instead of failing.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL _id gets an
            // id from SQLite that is higher than any id used before in this table.
            db.execSQL("CREATE TABLE " + constraint + "\"SCALES\" (" + //
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"IP\" TEXT," + // 1: ip
                    "\"NAME\" TEXT);"); // 2: name

        }
    }

    //删表语句
    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a60f200e77e67fd4b1f8190836652187", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a60f200e77e67fd4b1f8190836652187", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // ifExists true gives DROP TABLE IF EXISTS "SCALES", which succeeds when the table is
            // absent; with false, dropping a missing table makes execSQL fail.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALES\"";
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Scales entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "9fb40cf8f7ec67b49563746fa51c3ac7", 4611686018427387904L, new Class[]{DatabaseStatement.class, Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "9fb40cf8f7ec67b49563746fa51c3ac7", new Class[]{DatabaseStatement.class, Scales.class}, Void.TYPE);
        } else {
            // Cleared parameters are NULL, so a field skipped below because it is null is stored
            // as NULL and does not keep a value bound for an earlier entity on the same statement.
            stmt.clearBindings();//清除SQL绑定参数
            Long id = entity.getId();
            // A null id leaves parameter 1 NULL, so SQLite chooses the _id on insert and the
            // entity only gets it through updateKeyAfterInsert.
            if (null != id) {
                stmt.bindLong(1, id);//主键id上的绑定
            }
            String ip = entity.getIp();
            if (null != ip) {
                stmt.bindString(2, ip);//ip上的绑定
            }
            String name = entity.getName();
            if (null != name) {
                stmt.bindString(3, name);//name上的绑定
            }
        }

    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Scales entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "a9df07445b5491049bd789dbf871a467", 4611686018427387904L, new Class[]{SQLiteStatement.class, Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "a9df07445b5491049bd789dbf871a467", new Class[]{SQLiteStatement.class, Scales.class}, Void.TYPE);
        } else {
            // Binds the same values at the same positions as the DatabaseStatement overload, for
            // callers that pass an Android SQLiteStatement; the two overloads must stay in step
            // with Properties.
            stmt.clearBindings();
            Long id = entity.getId();
            if (null != id) {
                stmt.bindLong(1, id);
            }
            String ip = entity.getIp();
            if (null != ip) {
                stmt.bindString(2, ip);
            }
            String name = entity.getName();
            if (null != name) {
                stmt.bindString(3, name);
            }
        }
    }

    @Override
    public final void attachEntity(Scales entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "ab561be3f5ed6446e2caa55da239ec46", 4611686018427387904L, new Class[]{Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "ab561be3f5ed6446e2caa55da239ec46", new Class[]{Scales.class}, Void.TYPE);
        } else {
            // The base class attaches the entity first, and the session stored by the constructor
            // is then set on the entity itself.
            super.attachEntity(entity);
            entity.__setDaoSession(daoSession);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4b08f4686c0bbe338b62f2e746870d66", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4b08f4686c0bbe338b62f2e746870d66", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        } else {
            // offset is where this entity's columns begin in the cursor, and _id is the first of
            // them; the isNull check turns a NULL _id into null rather than a number.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }

    @Override
    public Scales readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e3d9f997a937b9b12188448d3acfe8ba", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Scales.class)) {
            return (Scales) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e3d9f997a937b9b12188448d3acfe8ba", new Class[]{Cursor.class, Integer.TYPE}, Scales.class);
        } else {
            // Creates an empty Scales and fills it through the three-argument readEntity, so the
            // column reading is kept in one place.
            Scales entity = new Scales();
            readEntity(cursor, entity, offset);
            return entity;
        }
    }

    //用于刷新各个属性的值
    @Override
    public void readEntity(Cursor cursor, Scales entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "f97f4ed31d67aef178f8c6b675faa621", 4611686018427387904L, new Class[]{Cursor.class, Scales.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "f97f4ed31d67aef178f8c6b675faa621", new Class[]{Cursor.class, Scales.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Columns are read at offset, offset+1 and offset+2 in Properties order: with offset 0
            // that is _id, IP and NAME, and with offset 3 it is columns 3, 4 and 5. Each NULL
            // column becomes a null field.
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
            entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // ip
            entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // name

        }
    }

    @Override
    public final Long updateKeyAfterInsert(Scales entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "ef556c61d5b5880325d32bcc2adaede0", 4611686018427387904L, new Class[]{Scales.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "ef556c61d5b5880325d32bcc2adaede0", new Class[]{Scales.class, Long.TYPE}, Long.class);
        } else {
            // rowId is the id SQLite gave the new row; for example, inserting with id null where
            // the highest id ever used was 4 gives rowId 5, which is set on the entity and
            // returned as its key.
            entity.setId(rowId);
            return rowId;
        }
    }


    @Override
    public Long getKey(Scales entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "e553950779cf407e6d3220bfd724a898", 4611686018427387904L, new Class[]{Scales.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "e553950779cf407e6d3220bfd724a898", new Class[]{Scales.class}, Long.class);
        } else {
            // A null entity gives a null key rather than an exception.
            if (entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean hasKey(Scales entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "5788d716a91ae0955f1da674c0979199", 4611686018427387904L, new Class[]{Scales.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "5788d716a91ae0955f1da674c0979199", new Class[]{Scales.class}, Boolean.TYPE);
        } else {
            // True once an id is present, whether set by the caller or by updateKeyAfterInsert;
            // the entity must not be null here.
            return entity.getId() != null;
        }
    }


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps OrderVip objects to rows of the ORDER_VIP SQLite table through greenDAO's AbstractDao,
 * keyed by the text column LOCAL_ORDER_ID. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity into a prepared statement, and readKey and the two
 * readEntity methods turn a cursor row back into an entity. Column position is the shared
 * contract: Properties ordinal n, the n-th column in CREATE TABLE, bind index n+1 and cursor
 * column offset+n must all agree, so a column that is added or moved has to change in every one of
 * these places. Each method first asks PatchProxy, through quickRedirect, whether a replacement is
 * registered; if it is, that result is used and the body below is skipped.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because the primary key is the text column LOCAL_ORDER_ID, not an SQLite
 * row id.
 */
public class OrderVipDao extends AbstractDao<OrderVip, String> {

    public static final String TABLENAME = "ORDER_VIP";

    /**
     * Static hook passed to every PatchProxy check in this class, so one setting covers all
     * instances and the static methods alike.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Properties for entity "OrderVip". Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the true argument); its ordinal 0 places it
         * first in the table, in binding and in cursor reads.
         */
        public final static Property LocalOrderId = new Property(0, String.class,
                "localOrderId", true, "LOCAL_ORDER_ID");
        /**
         * Properties of type long map to INTEGER NOT NULL columns and are always bound. The String
         * properties other than the key map to nullable TEXT columns.
         */
        public final static Property VipId = new Property(1, long.class, "vipId", false, "VIP_ID");
        public final static Property VipNo = new Property(2, String.class, "vipNo", false, "VIP_NO");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property BillId = new Property(5, String.class, "billId", false, "BILL_ID");
        public final static Property CreatedTime = new Property(6, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property Creator = new Property(7, long.class, "creator", false, "CREATOR");
        public final static Property ModifyTime = new Property(8, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Modifier = new Property(9, long.class, "modifier", false, "MODIFIER");
        public final static Property SyncTime = new Property(10, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property Balance = new Property(11, long.class, "balance", false, "BALANCE");
        public final static Property Point = new Property(12, long.class, "point", false, "POINT");
    }

    public OrderVipDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        // Java requires super to run first, so the patch check can only follow it; a dispatched
        // patch replaces just the empty rest of the constructor.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, quickRedirect, false, "ae64182f01f6eebc21ce8cef646df0c4", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, quickRedirect, false, "ae64182f01f6eebc21ce8cef646df0c4", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "17d850f88513cc32115fe1411d1cb64a", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "17d850f88513cc32115fe1411d1cb64a", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "ORDER_VIP" (...), and an
        // existing table is left alone. With false, SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing column comments 0 to 12 match the Properties ordinals. LOCAL_ORDER_ID is
        // TEXT PRIMARY KEY NOT NULL, so every stored row needs a non-null local order id.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_VIP\" (" +
                "\"LOCAL_ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localOrderId
                "\"VIP_ID\" INTEGER NOT NULL ," + // 1: vipId
                "\"VIP_NO\" TEXT," + // 2: vipNo
                "\"NAME\" TEXT," + // 3: name
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"BILL_ID\" TEXT," + // 5: billId
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 6: createdTime
                "\"CREATOR\" INTEGER NOT NULL ," + // 7: creator
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 8: modifyTime
                "\"MODIFIER\" INTEGER NOT NULL ," + // 9: modifier
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 10: syncTime
                "\"BALANCE\" INTEGER NOT NULL ," + // 11: balance
                "\"POINT\" INTEGER NOT NULL );"); // 12: point
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "e560bb6881e16e1c79ff13740462ab8d", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "e560bb6881e16e1c79ff13740462ab8d", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that does not exist is an SQLite error; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_VIP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OrderVip entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "9919515f972a61ee1e78f972c87fa24a", 4611686018427387904L, new Class[]{DatabaseStatement.class, OrderVip.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "9919515f972a61ee1e78f972c87fa24a", new Class[]{DatabaseStatement.class, OrderVip.class}, Void.TYPE);
            return;
        }
        // Clearing first sets every slot to NULL. A null string field, skipped below, then does
        // not keep a value bound for an earlier entity on the same reused statement.
        stmt.clearBindings();

        // Bind indices start at 1 while property ordinals start at 0, so localOrderId (ordinal 0)
        // binds at 1 and point (ordinal 12) binds at 13.
        String localOrderId = entity.getLocalOrderId();
        // A null key is left unbound and stays NULL. The NOT NULL constraint on LOCAL_ORDER_ID
        // then rejects the insert.
        if (localOrderId != null) {
            stmt.bindString(1, localOrderId);
        }
        // Primitive long getters cannot return null, so these columns are bound unconditionally.
        stmt.bindLong(2, entity.getVipId());

        String vipNo = entity.getVipNo();
        if (vipNo != null) {
            stmt.bindString(3, vipNo);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(6, billId);
        }
        // Indices 7 to 13 carry the seven long fields, from createdTime through point, in
        // Properties order.
        stmt.bindLong(7, entity.getCreatedTime());
        stmt.bindLong(8, entity.getCreator());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getModifier());
        stmt.bindLong(11, entity.getSyncTime());
        stmt.bindLong(12, entity.getBalance());
        stmt.bindLong(13, entity.getPoint());
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * the two bodies must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OrderVip entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, quickRedirect, false, "b64fb288f9a1373878249f321d869aaf", 4611686018427387904L, new Class[]{SQLiteStatement.class, OrderVip.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, quickRedirect, false, "b64fb288f9a1373878249f321d869aaf", new Class[]{SQLiteStatement.class, OrderVip.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();

        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(1, localOrderId);
        }
        stmt.bindLong(2, entity.getVipId());

        String vipNo = entity.getVipNo();
        if (vipNo != null) {
            stmt.bindString(3, vipNo);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(6, billId);
        }
        stmt.bindLong(7, entity.getCreatedTime());
        stmt.bindLong(8, entity.getCreator());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getModifier());
        stmt.bindLong(11, entity.getSyncTime());
        stmt.bindLong(12, entity.getBalance());
        stmt.bindLong(13, entity.getPoint());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "eaad020aacd817311f7a7ea5550f3078", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "eaad020aacd817311f7a7ea5550f3078", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // offset is the cursor column where this entity's columns begin, which lets the row sit
        // inside a wider joined result. The key is its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public OrderVip readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "c1b0f79c00dbfa9516831c90a833d440", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, OrderVip.class)) {
            return (OrderVip) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, quickRedirect, false, "c1b0f79c00dbfa9516831c90a833d440", new Class[]{Cursor.class, Integer.TYPE}, OrderVip.class);
        }
        // Arguments follow constructor order, which is ordinal order. Text columns go through
        // isNull so SQL NULL becomes Java null; long columns are read directly.
        OrderVip entity = new OrderVip(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localOrderId
                cursor.getLong(offset + 1), // vipId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vipNo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // billId
                cursor.getLong(offset + 6), // createdTime
                cursor.getLong(offset + 7), // creator
                cursor.getLong(offset + 8), // modifyTime
                cursor.getLong(offset + 9), // modifier
                cursor.getLong(offset + 10), // syncTime
                cursor.getLong(offset + 11), // balance
                cursor.getLong(offset + 12) // point
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OrderVip entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "320f1c5528ac69d3eff36922b9a61ec0", 4611686018427387904L, new Class[]{Cursor.class, OrderVip.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, quickRedirect, false, "320f1c5528ac69d3eff36922b9a61ec0", new Class[]{Cursor.class, OrderVip.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fills an existing instance instead of creating one, with the same column layout as the
        // constructor call above; every field is overwritten.
        entity.setLocalOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVipId(cursor.getLong(offset + 1));
        entity.setVipNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBillId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedTime(cursor.getLong(offset + 6));
        entity.setCreator(cursor.getLong(offset + 7));
        entity.setModifyTime(cursor.getLong(offset + 8));
        entity.setModifier(cursor.getLong(offset + 9));
        entity.setSyncTime(cursor.getLong(offset + 10));
        entity.setBalance(cursor.getLong(offset + 11));
        entity.setPoint(cursor.getLong(offset + 12));
    }

    @Override
    public final String updateKeyAfterInsert(OrderVip entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "aec962aa19d0f3d5d045eb0cdadf3e22", 4611686018427387904L, new Class[]{OrderVip.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, quickRedirect, false, "aec962aa19d0f3d5d045eb0cdadf3e22", new Class[]{OrderVip.class, Long.TYPE}, String.class);
        }
        // A text key does not come from the SQLite row id, so rowId is ignored and the entity's
        // own local order id is returned unchanged.
        return entity.getLocalOrderId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(OrderVip entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "f2dc99ca877582fd87af3d3f6d594aea", 4611686018427387904L, new Class[]{OrderVip.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "f2dc99ca877582fd87af3d3f6d594aea", new Class[]{OrderVip.class}, String.class);
        }
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getLocalOrderId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OrderVip entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, quickRedirect, false, "683e289bb6ab108712418e025b6a8ff4", 4611686018427387904L, new Class[]{OrderVip.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, quickRedirect, false, "683e289bb6ab108712418e025b6a8ff4", new Class[]{OrderVip.class}, Boolean.TYPE);
        }
        // There is no null guard here, so the entity must be non-null. An entity whose local order
        // id is null counts as having no key.
        return entity.getLocalOrderId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

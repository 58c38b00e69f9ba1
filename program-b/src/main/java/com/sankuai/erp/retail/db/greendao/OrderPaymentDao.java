/*
 * Maps OrderPayment objects to rows of the ORDER_PAYMENT SQLite table for greenDAO. It creates and
 * drops the table, binds entity fields into statements by column position, builds entities back
 * from cursor rows, and manages the autoincrement _id key. The AbstractDao overrides take Object,
 * cast to OrderPayment and hand off to typed methods. Each typed method first asks PatchProxy
 * whether a patch takes the call and, if so, uses the patch's result instead. Bind positions 1–14,
 * cursor offsets 0–13 and the Property ordinals all follow the CREATE TABLE column order, so
 * changing one means changing all of them.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * AbstractDao is used without type arguments, so every override receives Object and casts it.
 * Passing anything other than an OrderPayment throws ClassCastException.
 */
public class OrderPaymentDao extends AbstractDao {
    // Robust hot-patch hook; when a patch is installed, methods dispatch to it instead.
    public static ChangeQuickRedirect patchRedirect = null;
    /**
     * The same table name is written out literally inside the createTable and dropTable SQL, so
     * renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "ORDER_PAYMENT";
    /**
     * Stays null until the first queryByLocalOrderId call, then holds one built query shared by
     * all threads.
     */
    private Query<OrderPayment> cachedQuery;

    public OrderPaymentDao(DaoConfig daoConfig, DaoSession2 daoSession2) {
        super(daoConfig, daoSession2);
        // The patch check runs only after super has finished, so the base DAO is set up from
        // daoConfig whether or not a patch takes over the rest.
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "51c8c06ed290fe658ce7be499e22d628", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "51c8c06ed290fe658ce7be499e22d628", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        }
    }

    public static void createTable(Database database, boolean ifNotExists) {
        // The boolean is passed to the patch as a Byte (1 or 0) in the argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{database, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "50377eb51422b9ed8fb95f3a941d3c43", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "50377eb51422b9ed8fb95f3a941d3c43", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A NULL _id lets SQLite assign the next id. The NOT NULL INTEGER columns match the
        // primitive getters bound below, and the TEXT columns stay nullable.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ORDER_PAYMENT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOCAL_ORDER_ID\" TEXT,\"PAYMENT_TYPE\" INTEGER NOT NULL ,\"PAY_TYPE\" INTEGER NOT NULL ,\"PAY_NAME\" TEXT,\"PAYED\" INTEGER NOT NULL ,\"TRADE_NO\" TEXT,\"CREATED_TIME\" INTEGER NOT NULL ,\"CREATOR\" INTEGER NOT NULL ,\"CREATOR_NAME\" TEXT,\"MODIFY_TIME\" INTEGER NOT NULL ,\"MODIFIER\" INTEGER NOT NULL ,\"MODIFIER_NAME\" TEXT,\"SYNC_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "1bf19a1401d918c3215c5d7d738727ff", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "1bf19a1401d918c3215c5d7d738727ff", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifExists false the plain DROP TABLE makes SQLite raise an error if the table is
            // absent.
            database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PAYMENT\"");
        }
    }

    /**
     * Binds through greenDAO's DatabaseStatement wrapper. bindPaymentStatement does the same job
     * for a raw SQLiteStatement, so any column change must be made in both.
     */
    public final void bindPaymentValues(DatabaseStatement statement, OrderPayment orderPayment) {
        if (PatchProxy.isSupport(new Object[]{statement, orderPayment}, this, patchRedirect, false, "a81802e4000a74717fc7ba707a9ba9f5", 4611686018427387904L, new Class[]{DatabaseStatement.class, OrderPayment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, orderPayment}, this, patchRedirect, false, "a81802e4000a74717fc7ba707a9ba9f5", new Class[]{DatabaseStatement.class, OrderPayment.class}, Void.TYPE);
            return;
        }
        // Statements are reused across rows, and a null field below is simply not bound. Without
        // clearing, such a slot would keep the previous row's value instead of becoming NULL.
        statement.clearBindings();
        Long localId = orderPayment.getLocalId();
        // Leaving slot 1 unbound when localId is null stores NULL in _id, so SQLite generates the
        // key. updateKeyAfterInsert can then copy that key back into the entity.
        if (localId != null) {
            statement.bindLong(1, localId.longValue());
        }
        String localOrderId = orderPayment.getLocalOrderId();
        if (localOrderId != null) {
            statement.bindString(2, localOrderId);
        }
        // The int fields are widened to long for binding and land in NOT NULL columns, so they are
        // always bound.
        statement.bindLong(3, orderPayment.getPaymentType());
        statement.bindLong(4, orderPayment.getPayType());
        String payName = orderPayment.getPayName();
        if (payName != null) {
            statement.bindString(5, payName);
        }
        statement.bindLong(6, orderPayment.getPayed());
        String tradeNo = orderPayment.getTradeNo();
        if (tradeNo != null) {
            statement.bindString(7, tradeNo);
        }
        statement.bindLong(8, orderPayment.getCreatedTime());
        statement.bindLong(9, orderPayment.getCreator());
        String creatorName = orderPayment.getCreatorName();
        if (creatorName != null) {
            statement.bindString(10, creatorName);
        }
        statement.bindLong(11, orderPayment.getModifyTime());
        statement.bindLong(12, orderPayment.getModifier());
        String modifierName = orderPayment.getModifierName();
        if (modifierName != null) {
            statement.bindString(13, modifierName);
        }
        // syncTime is bound last at position 14, matching SYNC_TIME, the final column of the
        // table.
        statement.bindLong(14, orderPayment.getSyncTime());
    }

    /**
     * Must stay identical in order and null handling to bindPaymentValues.
     */
    public final void bindPaymentStatement(SQLiteStatement statement, OrderPayment orderPayment) {
        if (PatchProxy.isSupport(new Object[]{statement, orderPayment}, this, patchRedirect, false, "d50dffda724a9ed5f035aa824e2ee461", 4611686018427387904L, new Class[]{SQLiteStatement.class, OrderPayment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, orderPayment}, this, patchRedirect, false, "d50dffda724a9ed5f035aa824e2ee461", new Class[]{SQLiteStatement.class, OrderPayment.class}, Void.TYPE);
            return;
        }
        statement.clearBindings();
        Long localId = orderPayment.getLocalId();
        if (localId != null) {
            statement.bindLong(1, localId.longValue());
        }
        String localOrderId = orderPayment.getLocalOrderId();
        if (localOrderId != null) {
            statement.bindString(2, localOrderId);
        }
        statement.bindLong(3, orderPayment.getPaymentType());
        statement.bindLong(4, orderPayment.getPayType());
        String payName = orderPayment.getPayName();
        if (payName != null) {
            statement.bindString(5, payName);
        }
        statement.bindLong(6, orderPayment.getPayed());
        String tradeNo = orderPayment.getTradeNo();
        if (tradeNo != null) {
            statement.bindString(7, tradeNo);
        }
        statement.bindLong(8, orderPayment.getCreatedTime());
        statement.bindLong(9, orderPayment.getCreator());
        String creatorName = orderPayment.getCreatorName();
        if (creatorName != null) {
            statement.bindString(10, creatorName);
        }
        statement.bindLong(11, orderPayment.getModifyTime());
        statement.bindLong(12, orderPayment.getModifier());
        String modifierName = orderPayment.getModifierName();
        if (modifierName != null) {
            statement.bindString(13, modifierName);
        }
        statement.bindLong(14, orderPayment.getSyncTime());
    }

    /**
     * greenDAO calls whichever bindValues overload matches the statement type it holds. Both
     * overloads end in the same column mapping.
     */
    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        bindPaymentStatement(statement, (OrderPayment) entity);
    }

    @Override
    public void bindValues(DatabaseStatement statement, Object entity) {
        bindPaymentValues(statement, (OrderPayment) entity);
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    public Long getPaymentKey(OrderPayment orderPayment) {
        if (PatchProxy.isSupport(new Object[]{orderPayment}, this, patchRedirect, false, "f8b930ae77dc69172d93c450a0805e78", 4611686018427387904L, new Class[]{OrderPayment.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{orderPayment}, this, patchRedirect, false, "f8b930ae77dc69172d93c450a0805e78", new Class[]{OrderPayment.class}, Long.class);
        } else if (orderPayment != null) {
            return orderPayment.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public Object getKey(Object entity) {
        return getPaymentKey((OrderPayment) entity);
    }

    /**
     * Unlike getPaymentKey, this does not check the entity for null, so callers must pass a
     * non-null OrderPayment or a NullPointerException follows.
     */
    public boolean hasPaymentKey(OrderPayment orderPayment) {
        if (PatchProxy.isSupport(new Object[]{orderPayment}, this, patchRedirect, false, "95ecec2d686afa8889c91390c3b5d56f", 4611686018427387904L, new Class[]{OrderPayment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderPayment}, this, patchRedirect, false, "95ecec2d686afa8889c91390c3b5d56f", new Class[]{OrderPayment.class}, Boolean.TYPE)).booleanValue();
        }
        return orderPayment.getLocalId() != null;
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasPaymentKey((OrderPayment) entity);
    }

    /**
     * Always true, which tells greenDAO that OrderPayment objects may be changed after loading,
     * for example when updateKeyAfterInsert writes the generated key into them.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public Long readLocalId(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "c9276bcb617e54dcd873bdc9c93dd306", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "c9276bcb617e54dcd873bdc9c93dd306", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // The key is the first column of this entity's block in the cursor. With offset 5, for
        // example, it is read from cursor column 5.
        int index = offset + 0;
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    public OrderPayment readPayment(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "51dcc1aa5e0333e88f40e19a6e62e770", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, OrderPayment.class)) {
            return (OrderPayment) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "51dcc1aa5e0333e88f40e19a6e62e770", new Class[]{Cursor.class, Integer.TYPE}, OrderPayment.class);
        }
        // Constructor arguments follow the column order. The _id and TEXT columns check isNull
        // first, while the NOT NULL columns are read directly. With offset 3, for instance,
        // tradeNo comes from cursor column 9 and syncTime from column 16.
        return new OrderPayment(cursor.isNull(0 + offset) ? null : Long.valueOf(cursor.getLong(0 + offset)), cursor.isNull(1 + offset) ? null : cursor.getString(1 + offset), cursor.getInt(2 + offset), cursor.getInt(3 + offset), cursor.isNull(offset + 4) ? null : cursor.getString(4 + offset), cursor.getLong(5 + offset), cursor.isNull(6 + offset) ? null : cursor.getString(6 + offset), cursor.getLong(7 + offset), cursor.getLong(8 + offset), cursor.isNull(9 + offset) ? null : cursor.getString(9 + offset), cursor.getLong(10 + offset), cursor.getLong(11 + offset), cursor.isNull(offset + 12) ? null : cursor.getString(12 + offset), cursor.getLong(13 + offset));
    }

    /**
     * Refills an existing instance in place, using the same offset-to-field mapping as
     * readPayment, instead of allocating a new object.
     */
    public void readPaymentFields(Cursor cursor, OrderPayment orderPayment, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, orderPayment, new Integer(offset)}, this, patchRedirect, false, "71af1c76e9173458065ed006c9eb7b1a", 4611686018427387904L, new Class[]{Cursor.class, OrderPayment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, orderPayment, new Integer(offset)}, this, patchRedirect, false, "71af1c76e9173458065ed006c9eb7b1a", new Class[]{Cursor.class, OrderPayment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        orderPayment.setLocalId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(0 + offset)));
        orderPayment.setLocalOrderId(cursor.isNull(1 + offset) ? null : cursor.getString(1 + offset));
        // Both type columns are read with getInt, matching the Integer.TYPE declared for them in
        // Properties.
        orderPayment.setPaymentType(cursor.getInt(2 + offset));
        orderPayment.setPayType(cursor.getInt(3 + offset));
        orderPayment.setPayName(cursor.isNull(4 + offset) ? null : cursor.getString(4 + offset));
        orderPayment.setPayed(cursor.getLong(5 + offset));
        orderPayment.setTradeNo(cursor.isNull(6 + offset) ? null : cursor.getString(6 + offset));
        orderPayment.setCreatedTime(cursor.getLong(7 + offset));
        orderPayment.setCreator(cursor.getLong(8 + offset));
        orderPayment.setCreatorName(cursor.isNull(9 + offset) ? null : cursor.getString(9 + offset));
        orderPayment.setModifyTime(cursor.getLong(10 + offset));
        orderPayment.setModifier(cursor.getLong(11 + offset));
        orderPayment.setModifierName(cursor.isNull(12 + offset) ? null : cursor.getString(12 + offset));
        orderPayment.setSyncTime(cursor.getLong(offset + 13));
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readPayment(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readPaymentFields(cursor, (OrderPayment) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readLocalId(cursor, offset);
    }

    /**
     * Writes the row id produced by the insert into the entity and returns it boxed. After this,
     * hasPaymentKey reports true for that entity.
     */
    public final Long updateLocalId(OrderPayment orderPayment, long rowId) {
        if (PatchProxy.isSupport(new Object[]{orderPayment, new Long(rowId)}, this, patchRedirect, false, "a240c121a66139f71b38e64ae062a92c", 4611686018427387904L, new Class[]{OrderPayment.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{orderPayment, new Long(rowId)}, this, patchRedirect, false, "a240c121a66139f71b38e64ae062a92c", new Class[]{OrderPayment.class, Long.TYPE}, Long.class);
        }
        orderPayment.setLocalId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateLocalId((OrderPayment) entity, rowId);
    }

    // The query is built once with a placeholder for the order id and bound per call.
    public List<OrderPayment> queryByLocalOrderId(String localOrderId) {
        // The lock covers only the lazy build, so two threads arriving together do not each build
        // a query. Parameter binding happens outside the lock.
        synchronized (this) {
            if (this.cachedQuery == null) {
                QueryBuilder<OrderPayment> queryBuilder = queryBuilder();
                // The eq condition creates parameter slot 0. Its initial null value is replaced on
                // every call by setParameter below.
                queryBuilder.where(Properties.localOrderId.eq((Object) null), new WhereCondition[0]);
                this.cachedQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own query instance, so the setParameter on the
        // next line does not change a query another thread is running.
        Query<OrderPayment> query = this.cachedQuery.forCurrentThread();
        query.setParameter(0, localOrderId);
        return query.list();
    }

    /**
     * Each Property's ordinal equals the cursor offset used in readPayment and is one less than
     * its bind position. For example, payName has ordinal 4, cursor offset 4 and bind slot 5.
     */
    public static class Properties {
        public static final Property createdTime = new Property(7, Long.TYPE, "createdTime", false, "CREATED_TIME");
        public static final Property creator = new Property(8, Long.TYPE, "creator", false, "CREATOR");
        public static final Property creatorName = new Property(9, String.class, "creatorName", false, "CREATOR_NAME");
        /**
         * This is the only property flagged as primary key. It maps localId to the autoincrement
         * _id column, which may be NULL before insert, hence the boxed Long type.
         */
        public static final Property localId = new Property(0, Long.class, "localId", true, "_id");
        public static final Property localOrderId = new Property(1, String.class, "localOrderId", false, "LOCAL_ORDER_ID");
        public static final Property modifier = new Property(11, Long.TYPE, "modifier", false, "MODIFIER");
        public static final Property modifierName = new Property(12, String.class, "modifierName", false, "MODIFIER_NAME");
        public static final Property modifyTime = new Property(10, Long.TYPE, "modifyTime", false, "MODIFY_TIME");
        public static final Property payName = new Property(4, String.class, "payName", false, "PAY_NAME");
        public static final Property payType = new Property(3, Integer.TYPE, "payType", false, "PAY_TYPE");
        public static final Property payed = new Property(5, Long.TYPE, "payed", false, "PAYED");
        public static final Property paymentType = new Property(2, Integer.TYPE, "paymentType", false, "PAYMENT_TYPE");
        public static final Property syncTime = new Property(13, Long.TYPE, "syncTime", false, "SYNC_TIME");
        public static final Property tradeNo = new Property(6, String.class, "tradeNo", false, "TRADE_NO");
    }
}

/*
 * Maps OrderGoodsItem objects to rows of the ORDER_GOODS_ITEM SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long local id stored in the _id column. createTable and
 * dropTable manage the schema. The two bindValues overloads write the nineteen fields into a
 * prepared statement by position, and readEntity and readKey turn cursor columns back into
 * objects, so statement index n, cursor offset n-1 and Property ordinal n-1 must all name the same
 * column. After an insert, the new row id comes back through updateKeyAfterInsert, and
 * findByLocalOrderId lazily builds one shared query that each thread then reuses. Most methods
 * first ask the Robust patch proxy whether a patch is installed and, if so, hand the call to it.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;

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
 * greenDAO DAO for OrderGoodsItem with a Long primary key; all column positions used below follow
 * the CREATE TABLE order in createTable.
 */
public class OrderGoodsItemDao extends AbstractDao<OrderGoodsItem, Long> {
    // Robust hot-patch hook; when a patch is installed, methods dispatch to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name written into the SQL strings of createTable and dropTable;
     * changing one without the others splits the schema from the queries.
     */
    public static final String TABLENAME = "ORDER_GOODS_ITEM";
    /**
     * Null until the first findByLocalOrderId call builds it under the instance lock; afterwards
     * it is reused for every lookup by order id.
     */
    private Query<OrderGoodsItem> localOrderIdQuery;

    /**
     * Column metadata for query building. Each Property's first argument is its zero-based column
     * position, not its place in this list, which is alphabetical; for example actualPrice has
     * ordinal 7, so it is bound at statement index 8 and read at cursor offset i + 7. Only localId
     * is marked as primary key, mapped to _id.
     */
    public static class Properties {
        public static final Property campaignType = new Property(18, Integer.TYPE, "campaignType", false, "CAMPAIGN_TYPE");
        public static final Property count = new Property(4, Double.TYPE, "count", false, "COUNT");
        public static final Property createdTime = new Property(9, Long.TYPE, "createdTime", false, "CREATED_TIME");
        public static final Property creator = new Property(10, Long.TYPE, "creator", false, "CREATOR");
        public static final Property creatorName = new Property(11, String.class, "creatorName", false, "CREATOR_NAME");
        public static final Property itemNo = new Property(17, String.class, "itemNo", false, "ITEM_NO");
        public static final Property localId = new Property(0, Long.class, "localId", true, "_id");
        public static final Property localOrderId = new Property(1, String.class, "localOrderId", false, "LOCAL_ORDER_ID");
        public static final Property modifier = new Property(13, Long.TYPE, "modifier", false, "MODIFIER");
        public static final Property modifierName = new Property(14, String.class, "modifierName", false, "MODIFIER_NAME");
        public static final Property modifyTime = new Property(12, Long.TYPE, "modifyTime", false, "MODIFY_TIME");
        public static final Property price = new Property(6, Long.TYPE, "price", false, "PRICE");
        public static final Property skuId = new Property(2, Long.TYPE, "skuId", false, "SKU_ID");
        public static final Property skuName = new Property(3, String.class, "skuName", false, "SKU_NAME");
        public static final Property syncTime = new Property(15, Long.TYPE, "syncTime", false, "SYNC_TIME");
        public static final Property totalPrice = new Property(8, Long.TYPE, "totalPrice", false, "TOTAL_PRICE");
        public static final Property type = new Property(16, Integer.TYPE, "type", false, "TYPE");
        public static final Property unit = new Property(5, String.class, "unit", false, "UNIT");
        public static final Property actualPrice = new Property(7, Long.TYPE, "actualPrice", false, "ACTUAL_PRICE");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public OrderGoodsItemDao(DaoConfig config, DaoSession2 daoSession2) {
        super(config, daoSession2);
        // super runs first in any case; when a patch is present the patch is invoked as well,
        // since a constructor cannot skip the superclass call.
        if (PatchProxy.isSupport(new Object[]{config, daoSession2}, this, changeQuickRedirect, false, "dddacaa3d7ef820ee0938400ae77ebdf", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession2}, this, changeQuickRedirect, false, "dddacaa3d7ef820ee0938400ae77ebdf", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        }
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean flag is passed to the patch proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9a5952d631d5ac97db52b4173cd0deb1", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9a5952d631d5ac97db52b4173cd0deb1", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Primitive fields map to NOT NULL columns, while text columns and _id may be NULL; a NULL
        // _id lets SQLite assign the key through AUTOINCREMENT. Adding or reordering a column here
        // requires the same change in both bindValues overloads, both readEntity overloads and the
        // Property ordinals.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ORDER_GOODS_ITEM\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOCAL_ORDER_ID\" TEXT,\"SKU_ID\" INTEGER NOT NULL ,\"SKU_NAME\" TEXT,\"COUNT\" REAL NOT NULL ,\"UNIT\" TEXT,\"PRICE\" INTEGER NOT NULL ,\"ACTUAL_PRICE\" INTEGER NOT NULL ,\"TOTAL_PRICE\" INTEGER NOT NULL ,\"CREATED_TIME\" INTEGER NOT NULL ,\"CREATOR\" INTEGER NOT NULL ,\"CREATOR_NAME\" TEXT,\"MODIFY_TIME\" INTEGER NOT NULL ,\"MODIFIER\" INTEGER NOT NULL ,\"MODIFIER_NAME\" TEXT,\"SYNC_TIME\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,\"ITEM_NO\" TEXT,\"CAMPAIGN_TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "be004ed1e61ff5bec3baae2e173addb6", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "be004ed1e61ff5bec3baae2e173addb6", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true the
        // statement is a no-op in that case.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(ifExists ? "IF EXISTS " : "");
        stringBuilder.append("\"ORDER_GOODS_ITEM\"");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement statement, OrderGoodsItem orderGoodsItem) {
        if (PatchProxy.isSupport(new Object[]{statement, orderGoodsItem}, this, changeQuickRedirect, false, "648cb357bf55028ce8bebf67127ac04f", 4611686018427387904L, new Class[]{DatabaseStatement.class, OrderGoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, orderGoodsItem}, this, changeQuickRedirect, false, "648cb357bf55028ce8bebf67127ac04f", new Class[]{DatabaseStatement.class, OrderGoodsItem.class}, Void.TYPE);
            return;
        }
        // The statement is reused across rows, so bindings are cleared first; without this, a null
        // string field would leave the previous row's value bound instead of SQL NULL.
        statement.clearBindings();
        Long localId = orderGoodsItem.getLocalId();
        // A null localId leaves index 1 unbound, hence NULL, so SQLite assigns the next _id on
        // insert.
        if (localId != null) {
            statement.bindLong(1, localId.longValue());
        }
        String localOrderId = orderGoodsItem.getLocalOrderId();
        if (localOrderId != null) {
            statement.bindString(2, localOrderId);
        }
        statement.bindLong(3, orderGoodsItem.getSkuId());
        // The localOrderId variable is reused as a scratch holder for each nullable string column
        // in turn; only the getter on each line decides which field is bound.
        localOrderId = orderGoodsItem.getSkuName();
        if (localOrderId != null) {
            statement.bindString(4, localOrderId);
        }
        // count is a double and goes to the REAL column; every other numeric field is bound as an
        // integer.
        statement.bindDouble(5, orderGoodsItem.getCount());
        localOrderId = orderGoodsItem.getUnit();
        if (localOrderId != null) {
            statement.bindString(6, localOrderId);
        }
        statement.bindLong(7, orderGoodsItem.getPrice());
        statement.bindLong(8, orderGoodsItem.getActualPrice());
        statement.bindLong(9, orderGoodsItem.getTotalPrice());
        statement.bindLong(10, orderGoodsItem.getCreatedTime());
        statement.bindLong(11, orderGoodsItem.getCreator());
        localOrderId = orderGoodsItem.getCreatorName();
        if (localOrderId != null) {
            statement.bindString(12, localOrderId);
        }
        statement.bindLong(13, orderGoodsItem.getModifyTime());
        statement.bindLong(14, orderGoodsItem.getModifier());
        localOrderId = orderGoodsItem.getModifierName();
        if (localOrderId != null) {
            statement.bindString(15, localOrderId);
        }
        statement.bindLong(16, orderGoodsItem.getSyncTime());
        // int fields such as type and campaignType are widened to long, since the statement only
        // binds 64-bit integers.
        statement.bindLong(17, (long) orderGoodsItem.getType());
        localOrderId = orderGoodsItem.getItemNo();
        if (localOrderId != null) {
            statement.bindString(18, localOrderId);
        }
        statement.bindLong(19, (long) orderGoodsItem.getCampaignType());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, OrderGoodsItem orderGoodsItem) {
        if (PatchProxy.isSupport(new Object[]{statement, orderGoodsItem}, this, changeQuickRedirect, false, "c2f392f21d5969e18d61071223cd6a54", 4611686018427387904L, new Class[]{SQLiteStatement.class, OrderGoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, orderGoodsItem}, this, changeQuickRedirect, false, "c2f392f21d5969e18d61071223cd6a54", new Class[]{SQLiteStatement.class, OrderGoodsItem.class}, Void.TYPE);
            return;
        }
        statement.clearBindings();
        Long localId = orderGoodsItem.getLocalId();
        if (localId != null) {
            statement.bindLong(1, localId.longValue());
        }
        String localOrderId = orderGoodsItem.getLocalOrderId();
        if (localOrderId != null) {
            statement.bindString(2, localOrderId);
        }
        statement.bindLong(3, orderGoodsItem.getSkuId());
        localOrderId = orderGoodsItem.getSkuName();
        if (localOrderId != null) {
            statement.bindString(4, localOrderId);
        }
        statement.bindDouble(5, orderGoodsItem.getCount());
        localOrderId = orderGoodsItem.getUnit();
        if (localOrderId != null) {
            statement.bindString(6, localOrderId);
        }
        statement.bindLong(7, orderGoodsItem.getPrice());
        statement.bindLong(8, orderGoodsItem.getActualPrice());
        statement.bindLong(9, orderGoodsItem.getTotalPrice());
        statement.bindLong(10, orderGoodsItem.getCreatedTime());
        statement.bindLong(11, orderGoodsItem.getCreator());
        localOrderId = orderGoodsItem.getCreatorName();
        if (localOrderId != null) {
            statement.bindString(12, localOrderId);
        }
        statement.bindLong(13, orderGoodsItem.getModifyTime());
        statement.bindLong(14, orderGoodsItem.getModifier());
        localOrderId = orderGoodsItem.getModifierName();
        if (localOrderId != null) {
            statement.bindString(15, localOrderId);
        }
        statement.bindLong(16, orderGoodsItem.getSyncTime());
        statement.bindLong(17, (long) orderGoodsItem.getType());
        localOrderId = orderGoodsItem.getItemNo();
        if (localOrderId != null) {
            statement.bindString(18, localOrderId);
        }
        statement.bindLong(19, (long) orderGoodsItem.getCampaignType());
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "83428667fed21643c88676b02c9b7024", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "83428667fed21643c88676b02c9b7024", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // i is the cursor column where this entity's columns start, so the key is always the first
        // of them; a NULL _id yields a null key.
        int column = i + 0;
        return cursor.isNull(column) ? null : Long.valueOf(cursor.getLong(column));
    }

    @Override
    public OrderGoodsItem readEntity(Cursor cursor, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "4d3164099cbd5241c44973b1df9aa9dc", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, OrderGoodsItem.class)) {
            return (OrderGoodsItem) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "4d3164099cbd5241c44973b1df9aa9dc", new Class[]{Cursor.class, Integer.TYPE}, OrderGoodsItem.class);
        }
        // Arguments follow the OrderGoodsItem constructor order, which equals the column order.
        // Nullable text and _id columns are checked with isNull before reading, while NOT NULL
        // columns are read directly; for example with i = 0, CREATOR_NAME is read from column 11
        // and becomes null when that cell is NULL.
        return new OrderGoodsItem(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.getLong(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.getDouble(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.getLong(i + 6), cursor.getLong(i + 7), cursor.getLong(i + 8), cursor.getLong(i + 9), cursor.getLong(i + 10), cursor.isNull(i + 11) ? null : cursor.getString(i + 11), cursor.getLong(i + 12), cursor.getLong(i + 13), cursor.isNull(i + 14) ? null : cursor.getString(i + 14), cursor.getLong(i + 15), cursor.getInt(i + 16), cursor.isNull(i + 17) ? null : cursor.getString(i + 17), cursor.getInt(i + 18));
    }

    @Override
    public void readEntity(Cursor cursor, OrderGoodsItem orderGoodsItem, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, orderGoodsItem, new Integer(i)}, this, changeQuickRedirect, false, "c2bff6c075b8a50cb5b4a7c9266927d6", 4611686018427387904L, new Class[]{Cursor.class, OrderGoodsItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, orderGoodsItem, new Integer(i)}, this, changeQuickRedirect, false, "c2bff6c075b8a50cb5b4a7c9266927d6", new Class[]{Cursor.class, OrderGoodsItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes an existing object in place instead of creating one, reading the same offsets
        // as the four-argument variant above.
        i += 0;
        orderGoodsItem.setLocalId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        int column = i + 1;
        orderGoodsItem.setLocalOrderId(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setSkuId(cursor.getLong(i + 2));
        column = i + 3;
        orderGoodsItem.setSkuName(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setCount(cursor.getDouble(i + 4));
        column = i + 5;
        orderGoodsItem.setUnit(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setPrice(cursor.getLong(i + 6));
        orderGoodsItem.setActualPrice(cursor.getLong(i + 7));
        orderGoodsItem.setTotalPrice(cursor.getLong(i + 8));
        orderGoodsItem.setCreatedTime(cursor.getLong(i + 9));
        orderGoodsItem.setCreator(cursor.getLong(i + 10));
        column = i + 11;
        orderGoodsItem.setCreatorName(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setModifyTime(cursor.getLong(i + 12));
        orderGoodsItem.setModifier(cursor.getLong(i + 13));
        column = i + 14;
        orderGoodsItem.setModifierName(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setSyncTime(cursor.getLong(i + 15));
        orderGoodsItem.setType(cursor.getInt(i + 16));
        column = i + 17;
        orderGoodsItem.setItemNo(cursor.isNull(column) ? null : cursor.getString(column));
        orderGoodsItem.setCampaignType(cursor.getInt(i + 18));
    }

    @Override
    public final Long updateKeyAfterInsert(OrderGoodsItem orderGoodsItem, long rowId) {
        if (PatchProxy.isSupport(new Object[]{orderGoodsItem, new Long(rowId)}, this, changeQuickRedirect, false, "cae0273869c8116e19f5a00d68a04bd0", 4611686018427387904L, new Class[]{OrderGoodsItem.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{orderGoodsItem, new Long(rowId)}, this, changeQuickRedirect, false, "cae0273869c8116e19f5a00d68a04bd0", new Class[]{OrderGoodsItem.class, Long.TYPE}, Long.class);
        }
        // Stores the SQLite row id on the entity so later update, delete or hasKey calls see it as
        // persisted; the same id is returned as the key.
        orderGoodsItem.setLocalId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(OrderGoodsItem orderGoodsItem) {
        if (PatchProxy.isSupport(new Object[]{orderGoodsItem}, this, changeQuickRedirect, false, "5d0bb16d8601cefd13882b7f46dfa384", 4611686018427387904L, new Class[]{OrderGoodsItem.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{orderGoodsItem}, this, changeQuickRedirect, false, "5d0bb16d8601cefd13882b7f46dfa384", new Class[]{OrderGoodsItem.class}, Long.class);
        } else if (orderGoodsItem != null) {
            return orderGoodsItem.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderGoodsItem orderGoodsItem) {
        if (PatchProxy.isSupport(new Object[]{orderGoodsItem}, this, changeQuickRedirect, false, "18fafc18aa01dd80ad8e6c0f430ca862", 4611686018427387904L, new Class[]{OrderGoodsItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderGoodsItem}, this, changeQuickRedirect, false, "18fafc18aa01dd80ad8e6c0f430ca862", new Class[]{OrderGoodsItem.class}, Boolean.TYPE)).booleanValue();
        }
        // True only once localId is set, either by updateKeyAfterInsert after an insert or by
        // readEntity after a load.
        return orderGoodsItem.getLocalId() != null;
    }

    // Builds the shared query once, then runs a thread-local copy with the given order id.
    public List<OrderGoodsItem> findByLocalOrderId(String localOrderId) {
        // The lock ensures that two threads calling concurrently for the first time build the
        // query only once and both see the same instance.
        synchronized (this) {
            if (this.localOrderIdQuery == null) {
                QueryBuilder<OrderGoodsItem> queryBuilder = queryBuilder();
                // The condition has one parameter, index 0, whose value is supplied on every call
                // by setParameter below rather than fixed at build time.
                queryBuilder.where(Properties.localOrderId.eq(null), new WhereCondition[0]);
                this.localOrderIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so the parameter set next
        // cannot be overwritten by another thread running the same lookup.
        Query<OrderGoodsItem> query = this.localOrderIdQuery.forCurrentThread();
        query.setParameter(0, localOrderId);
        // Loads every matching row into memory at once; when no item carries this order id the
        // list is empty.
        return query.list();
    }
}

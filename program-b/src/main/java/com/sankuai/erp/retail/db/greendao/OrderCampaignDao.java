/*
 * Maps OrderCampaign objects to rows of the ORDER_CAMPAIGN SQLite table for greenDAO's
 * AbstractDao, which calls back into this class to bind an entity's fields into insert or update
 * statements and to rebuild entities from cursor rows. Column order is fixed across Properties,
 * createTable, both bindValues overloads and both readEntity methods: property ordinal n is
 * statement parameter n+1 and cursor column offset+n. The local id is the primary key and is
 * copied back into the entity after an insert. queryByLocalOrderId adds a cached, parameterised
 * lookup by order id. The constructor and every method except isEntityUpdateable and
 * queryByLocalOrderId first ask PatchProxy whether to forward the call, and skip their own body
 * when it does.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ORDER_CAMPAIGN".
 */
public class OrderCampaignDao extends AbstractDao<OrderCampaign, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ORDER_CAMPAIGN";

    /**
     * Shared by every patch check in this class and handed to PatchProxy.isSupport and
     * accessDispatch. Each method's body runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;


    
    /**
     * Properties of entity OrderCampaign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 14 must match the column order in createTable and the cursor offsets in
         * readKey and readEntity. Only this property is flagged as the primary key, and it maps to
         * the "_id" column rather than an upper-case name.
         */
        public final static Property localId = new Property(0, Long.class, "localId", true, "_id");

        /**
         * Nullable String column; it is the one queryByLocalOrderId filters on.
         */
        public final static Property localOrderId = new Property(1, String.class, "localOrderId", false, "LOCAL_ORDER_ID");

        /**
         * Primitive-typed properties like this one map to NOT NULL columns, which is why the read
         * methods take them from the cursor without an isNull check.
         */
        public final static Property campaignId = new Property(2, long.class, "campaignId", false, "CAMPAIGN_ID");

        public final static Property source = new Property(3, int.class, "source", false, "SOURCE");

        public final static Property campaignTarget = new Property(4, int.class, "campaignTarget", false, "CAMPAIGN_TARGET");

        public final static Property campaignType = new Property(5, int.class, "campaignType", false, "CAMPAIGN_TYPE");

        public final static Property campaignAmount = new Property(6, long.class, "campaignAmount", false, "CAMPAIGN_AMOUNT");

        public final static Property campaignInfo = new Property(7, String.class, "campaignInfo", false, "CAMPAIGN_INFO");

        public final static Property extra = new Property(8, String.class, "extra", false, "EXTRA");

        public final static Property extraVersion = new Property(9, int.class, "extraVersion", false, "EXTRA_VERSION");

        public final static Property createdTime = new Property(10, long.class, "createdTime", false, "CREATED_TIME");

        public final static Property creator = new Property(11, long.class, "creator", false, "CREATOR");

        public final static Property modifyTime = new Property(12, long.class, "modifyTime", false, "MODIFY_TIME");

        public final static Property modifier = new Property(13, long.class, "modifier", false, "MODIFIER");

        public final static Property syncTime = new Property(14, long.class, "syncTime", false, "SYNC_TIME");

    }


    /**
     * Receives the DAO configuration and session that the superclass needs to build statements and
     * queries for this table.
     */
    public OrderCampaignDao(DaoConfig config, DaoSession2 daoSession) {

        super(config, daoSession);
        // The patch check runs only after super has finished, so a forwarded call can replace
        // nothing the superclass sets up.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "c9e3028ad7cd1612f15c01ec7ad68203", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "c9e3028ad7cd1612f15c01ec7ad68203", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }

    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "41f31fc256d4ec41e5e976e9c90d220a", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "41f31fc256d4ec41e5e976e9c90d220a", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ORDER_CAMPAIGN",
        // so a second call with an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the four TEXT columns and "_id" accept NULL. AUTOINCREMENT makes SQLite assign a
        // new row id when "_id" is bound as NULL and never reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_CAMPAIGN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"LOCAL_ORDER_ID\" TEXT," + // 1: localOrderId
                "\"CAMPAIGN_ID\" INTEGER NOT NULL ," + // 2: campaignId
                "\"SOURCE\" INTEGER NOT NULL ," + // 3: source
                "\"CAMPAIGN_TARGET\" INTEGER NOT NULL ," + // 4: campaignTarget
                "\"CAMPAIGN_TYPE\" INTEGER NOT NULL ," + // 5: campaignType
                "\"CAMPAIGN_AMOUNT\" INTEGER NOT NULL ," + // 6: campaignAmount
                "\"CAMPAIGN_INFO\" TEXT," + // 7: campaignInfo
                "\"EXTRA\" TEXT," + // 8: extra
                "\"EXTRA_VERSION\" INTEGER NOT NULL ," + // 9: extraVersion
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 10: createdTime
                "\"CREATOR\" INTEGER NOT NULL ," + // 11: creator
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 12: modifyTime
                "\"MODIFIER\" INTEGER NOT NULL ," + // 13: modifier
                "\"SYNC_TIME\" INTEGER NOT NULL );"); // 14: syncTime
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "e322156ceb0d2cd8bfc1c06ebda594ff", 4611686018427387904L, new Class[]{Database.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "e322156ceb0d2cd8bfc1c06ebda594ff", new Class[]{Database.class, boolean.class}, Void.TYPE);
            return;
        }
        // With ifExists true this yields DROP TABLE IF EXISTS "ORDER_CAMPAIGN", which tolerates a
        // missing table; with false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_CAMPAIGN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity; parameters are 1-based, so
     * property ordinal n goes to parameter n+1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, OrderCampaign entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "8939b88f74e34b6c279ef32facc0135d", 4611686018427387904L, new Class[]{DatabaseStatement.class, OrderCampaign.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "8939b88f74e34b6c279ef32facc0135d", new Class[]{DatabaseStatement.class, OrderCampaign.class}, Void.TYPE);
            return;
        }
        // Statements are reused between calls, so old values are cleared first; a nullable field
        // that is skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
         
        // A null local id leaves parameter 1 as NULL, letting SQLite pick the row id on insert;
        // updateKeyAfterInsert then stores that id in the entity.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // Each nullable String is bound only when present, so null fields reach the database as
        // NULL rather than as a text value.
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(2, localOrderId);
        }
        // Primitive fields are always bound; int getters widen to long for bindLong and come back
        // through getInt in readEntity.
        stmt.bindLong(3, entity.getCampaignId());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getCampaignTarget());
        stmt.bindLong(6, entity.getCampaignType());
        stmt.bindLong(7, entity.getCampaignAmount());
 
        String campaignInfo = entity.getCampaignInfo();
        if (campaignInfo != null) {
            stmt.bindString(8, campaignInfo);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        stmt.bindLong(10, entity.getExtraVersion());
        stmt.bindLong(11, entity.getCreatedTime());
        stmt.bindLong(12, entity.getCreator());
        stmt.bindLong(13, entity.getModifyTime());
        stmt.bindLong(14, entity.getModifier());
        stmt.bindLong(15, entity.getSyncTime());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two bodies
     * must be changed together or inserts and updates would write different columns depending on
     * which path the superclass takes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OrderCampaign entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "6de277256fb84930627013c108c1fa10", 4611686018427387904L, new Class[]{SQLiteStatement.class, OrderCampaign.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "6de277256fb84930627013c108c1fa10", new Class[]{SQLiteStatement.class, OrderCampaign.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();
         
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(2, localOrderId);
        }
        stmt.bindLong(3, entity.getCampaignId());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getCampaignTarget());
        stmt.bindLong(6, entity.getCampaignType());
        stmt.bindLong(7, entity.getCampaignAmount());
 
        String campaignInfo = entity.getCampaignInfo();
        if (campaignInfo != null) {
            stmt.bindString(8, campaignInfo);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        stmt.bindLong(10, entity.getExtraVersion());
        stmt.bindLong(11, entity.getCreatedTime());
        stmt.bindLong(12, entity.getCreator());
        stmt.bindLong(13, entity.getModifyTime());
        stmt.bindLong(14, entity.getModifier());
        stmt.bindLong(15, entity.getSyncTime());
    }

    /**
     * Reads only the key column. offset is where this entity's columns start in the cursor row, so
     * it is nonzero when the row also holds other tables' columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "ea4f614754e097f5ffe21bed2630e1ed", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "ea4f614754e097f5ffe21bed2630e1ed", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // A NULL "_id" gives a null key instead of 0 from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderCampaign readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "54093c8ef14594eba468231e3d67dbaa", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, OrderCampaign.class)) {
            return (OrderCampaign) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "54093c8ef14594eba468231e3d67dbaa", new Class[]{Cursor.class, Integer.TYPE}, OrderCampaign.class);
        }
        // Builds a fresh entity through its all-arguments constructor, whose argument order must
        // match the column order. For example, campaignInfo has ordinal 7, is bound as parameter 8
        // and is read here at offset + 7.
        OrderCampaign entity = new OrderCampaign(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localOrderId
            cursor.getLong(offset + 2), // campaignId
            cursor.getInt(offset + 3), // source
            cursor.getInt(offset + 4), // campaignTarget
            cursor.getInt(offset + 5), // campaignType
            cursor.getLong(offset + 6), // campaignAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // campaignInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extra
            cursor.getInt(offset + 9), // extraVersion
            cursor.getLong(offset + 10), // createdTime
            cursor.getLong(offset + 11), // creator
            cursor.getLong(offset + 12), // modifyTime
            cursor.getLong(offset + 13), // modifier
            cursor.getLong(offset + 14) // syncTime
        );
        return entity;
    }
     
    /**
     * Refills an existing instance with the same column mapping as the constructor path, so
     * changes to one readEntity must be mirrored in the other.
     */
    @Override
    public void readEntity(Cursor cursor, OrderCampaign entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "8b0c6dee6417b862b27dab11272df08b", 4611686018427387904L, new Class[]{Cursor.class, OrderCampaign.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "8b0c6dee6417b862b27dab11272df08b", new Class[]{Cursor.class, OrderCampaign.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive setters take cursor values directly; the NOT NULL columns guarantee a stored
        // value.
        entity.setCampaignId(cursor.getLong(offset + 2));
        entity.setSource(cursor.getInt(offset + 3));
        entity.setCampaignTarget(cursor.getInt(offset + 4));
        entity.setCampaignType(cursor.getInt(offset + 5));
        entity.setCampaignAmount(cursor.getLong(offset + 6));
        entity.setCampaignInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtraVersion(cursor.getInt(offset + 9));
        entity.setCreatedTime(cursor.getLong(offset + 10));
        entity.setCreator(cursor.getLong(offset + 11));
        entity.setModifyTime(cursor.getLong(offset + 12));
        entity.setModifier(cursor.getLong(offset + 13));
        entity.setSyncTime(cursor.getLong(offset + 14));
     }
    
    /**
     * After an insert, the row id SQLite assigned is written into the entity's local id and
     * returned as the new key, so the object can be updated or deleted later.
     */
    @Override
    public final Long updateKeyAfterInsert(OrderCampaign entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "d1bf046c51656481dae2662ff4dfcd8b", 4611686018427387904L, new Class[]{OrderCampaign.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "d1bf046c51656481dae2662ff4dfcd8b", new Class[]{OrderCampaign.class, Long.TYPE}, Long.class);
        }
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(OrderCampaign entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "837efdb2b99776638dd2e90cfdc18fb4", 4611686018427387904L, new Class[]{OrderCampaign.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "837efdb2b99776638dd2e90cfdc18fb4", new Class[]{OrderCampaign.class}, Long.class);
        }
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the local id without first checking the entity for null.
     */
    @Override    
    public boolean hasKey(OrderCampaign entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "e986a150f4dc0cedf9e54ca43a4cc882", 4611686018427387904L, new Class[]{OrderCampaign.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "e986a150f4dc0cedf9e54ca43a4cc882", new Class[]{OrderCampaign.class}, Boolean.TYPE);
        }
        return entity.getLocalId() != null;
    }

    /**
     * Reports to AbstractDao that entities of this type may be updated in place, which the
     * three-argument readEntity supports.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    

    /**
     * Built once on first use and then shared by all threads; guarded by the lock on this DAO
     * while being created.
     */
    private Query<OrderCampaign> campaignQuery;

    /**
     * Returns every row whose LOCAL_ORDER_ID equals the argument; the parameter is named localId
     * but is compared with the order id column, not the primary key.
     */
    public List<OrderCampaign> queryByLocalOrderId(String localId) {
        // Locking keeps two threads from both seeing null and building the query twice; later
        // calls only pay for the null check.
        synchronized (this) {
            if (campaignQuery == null) {
                QueryBuilder<OrderCampaign> queryBuilder = queryBuilder();
                // The null is a placeholder that makes the condition a bound parameter; the real
                // value is set on each call.
                queryBuilder.where(Properties.localOrderId.eq((Object) null));
                campaignQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so the setParameter below does not
        // change the value another thread is using on the shared query.
        Query<OrderCampaign> query = campaignQuery.forCurrentThread();
        // Parameter index 0 is the only parameter, from the single where condition above.
        query.setParameter(0, localId);
        // Runs the query and returns all matching rows loaded into a list.
        return query.list();
    }

}

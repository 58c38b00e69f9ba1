/*
 * Maps Rota entities to and from the ROTA SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals fix each field's position in three places: its column in CREATE TABLE, its
 * 1-based bind slot (ordinal + 1) and its cursor column (offset + ordinal). Writes go through the
 * two bindValues overloads and reads go through readEntity and readKey. Three list fields are
 * stored as TEXT by converter instances that the constructor creates and every read and write
 * shares. The primary key is the text LOCAL_ROTA_ID column, and every method except
 * isEntityUpdateable first checks PatchProxy for a redirect before running its own body.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.converter.LongListConverter;
import com.sankuai.erp.retail.business.data.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is String because the primary key is LOCAL_ROTA_ID, not a numeric rowid.
 */
public class RotaDao extends org.greenrobot.greendao.AbstractDao<Rota, String> {
    /**
     * Static redirect handle passed to every PatchProxy.isSupport check below; the shown code only
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same table name that createTable and dropTable write literally into their SQL, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "ROTA";

    /**
     * Properties of entity Rota.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinals
         * must stay 0..24 without gaps because binding and cursor reads derive positions from
         * them.
         */
        public static final Property Id = new Property(0, long.class, "id", false, "ID");
        public static final Property TenantId = new Property(1, long.class, "tenantId", false, "TENANT_ID");
        public static final Property PoiId = new Property(2, long.class, "poiId", false, "POI_ID");
        /**
         * The only property flagged as primary key. At ordinal 3 it binds to slot 4 and is read
         * from cursor column offset + 3, which is why readKey does not read offset + 0.
         */
        public static final Property LocalRotaId = new Property(3, String.class, "localRotaId", true,
                "LOCAL_ROTA_ID");
        public static final Property DeviceId = new Property(4, String.class, "deviceId", false,
                "DEVICE_ID");
        public static final Property RotaOperatorId = new Property(5, long.class, "rotaOperatorId", false,
                "ROTA_OPERATOR_ID");
        public static final Property RotaOperatorName = new Property(6, String.class, "rotaOperatorName", false,
                "ROTA_OPERATOR_NAME");
        /**
         * Declared as String even though the entity holds a List<Long>; the column stores the
         * converter's JSON text.
         */
        public static final Property RotaOrderOperatorIds = new Property(7, String.class, "rotaOrderOperatorIds", false,
                "ROTA_ORDER_OPERATOR_IDS");
        public static final Property RotaOrderOperatorNames = new Property(8, String.class, "rotaOrderOperatorNames", false,
                "ROTA_ORDER_OPERATOR_NAMES");
        public static final Property OperatorTime = new Property(9, long.class, "operatorTime", false,
                "OPERATOR_TIME");
        public static final Property SettlementOrderCount = new Property(10, int.class, "settlementOrderCount", false,
                "SETTLEMENT_ORDER_COUNT");
        public static final Property RefundOrderCount = new Property(11, int.class, "refundOrderCount", false,
                "REFUND_ORDER_COUNT");
        public static final Property TotalAmount = new Property(12, long.class, "totalAmount", false,
                "TOTAL_AMOUNT");
        public static final Property TotalCash = new Property(13, long.class, "totalCash", false,
                "TOTAL_CASH");
        public static final Property TotalOrderAmount = new Property(14, long.class, "totalOrderAmount", false,
                "TOTAL_ORDER_AMOUNT");
        public static final Property TotalOddment = new Property(15, long.class, "totalOddment", false,
                "TOTAL_ODDMENT");
        public static final Property TotalAutoOddment = new Property(16, long.class, "totalAutoOddment", false,
                "TOTAL_AUTO_ODDMENT");
        public static final Property TotalDiscountAmount = new Property(17, long.class, "totalDiscountAmount", false,
                "TOTAL_DISCOUNT_AMOUNT");
        public static final Property RefundsGoodsNum = new Property(18, int.class, "refundsGoodsNum", false,
                "REFUNDS_GOODS_NUM");
        public static final Property CreatedTime = new Property(19, long.class, "createdTime", false,
                "CREATED_TIME");
        public static final Property Creator = new Property(20, long.class, "creator", false,
                "CREATOR");
        public static final Property CreatorName = new Property(21, String.class, "creatorName", false,
                "CREATOR_NAME");
        public static final Property PosInfo = new Property(22, String.class, "posInfo", false,
                "POS_INFO");
        public static final Property SyncTime = new Property(23, long.class, "syncTime", false,
                "SYNC_TIME");
        /**
         * Last ordinal, 24, so a full row spans cursor columns offset..offset + 24 and bind slots
         * 1..25.
         */
        public static final Property RotaOrders = new Property(24, String.class, "rotaOrders", false,
                "ROTA_ORDERS");
    }

    /**
     * Handed to each entity in attachEntity so loaded entities can reach the session.
     */
    private DaoSession2 daoSession;

    /**
     * Pairs toJson on write with fromJson on read for ROTA_ORDER_OPERATOR_IDS; changing one side
     * without the other makes stored rows unreadable.
     */
    private LongListConverter rotaOrderIdsConverter;
    /**
     * Names and orders use separate StringListConverter instances, but each column is written with
     * joinToString and read back with splitToList.
     */
    private StringListConverter rotaOrderNamesConverter;
    private StringListConverter rotaOrdersConverter;

    /**
     * The super call must come first in Java, so the converters are still null while the base
     * constructor runs and are only set afterwards.
     */
    public RotaDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        // If a redirect is registered, accessDispatch handles the whole constructor and the method
        // returns before the converters and session are set.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this,
                changeQuickRedirect, false, "22a9b39baf1c3eff438ef037ad2a2163", 6917529027641081856L,
                new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this,
                    changeQuickRedirect, false, "22a9b39baf1c3eff438ef037ad2a2163",
                    new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, void.class);
            return;
        }
        // The converters must exist before any bindValues or readEntity call, because all of those
        // call them without a null check.
        rotaOrderIdsConverter = new LongListConverter();
        rotaOrderNamesConverter = new StringListConverter();
        rotaOrdersConverter = new StringListConverter();
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // A static method has no instance, so null is passed as the target and the static flag is
        // true. The boolean travels boxed as a Byte, for example ifNotExists = true becomes (byte)
        // 1.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "3b89063635d6fd198f98402222cbb45c",
                4611686018427387904L, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "3b89063635d6fd198f98402222cbb45c",
                    new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, void.class);
            return;
        }
        // The trailing space matters: with true the SQL starts "CREATE TABLE IF NOT EXISTS
        // \"ROTA\" (", and with false it starts "CREATE TABLE \"ROTA\" (".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Properties ordinal order. Primitive fields are NOT NULL, while String
        // and list fields allow NULL, which matches the isNull checks in readEntity. LOCAL_ROTA_ID
        // is a TEXT PRIMARY KEY, so SQLite enforces uniqueness on it.
        db.execSQL("CREATE TABLE " + constraint + "\"ROTA\" (" +
                "\"ID\" INTEGER NOT NULL ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"POI_ID\" INTEGER NOT NULL ," +
                "\"LOCAL_ROTA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"DEVICE_ID\" TEXT,"
                +
                "\"ROTA_OPERATOR_ID\" INTEGER NOT NULL ," +
                "\"ROTA_OPERATOR_NAME\" TEXT," +
                "\"ROTA_ORDER_OPERATOR_IDS\" TEXT," +
                "\"ROTA_ORDER_OPERATOR_NAMES\" TEXT," +
                "\"OPERATOR_TIME\" INTEGER NOT NULL ," +
                "\"SETTLEMENT_ORDER_COUNT\" INTEGER NOT NULL ," +
                "\"REFUND_ORDER_COUNT\" INTEGER NOT NULL ," +
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," +
                "\"TOTAL_CASH\" INTEGER NOT NULL ," +
                "\"TOTAL_ORDER_AMOUNT\" INTEGER NOT NULL ," +
                "\"TOTAL_ODDMENT\" INTEGER NOT NULL ," +
                "\"TOTAL_AUTO_ODDMENT\" INTEGER NOT NULL ," +
                "\"TOTAL_DISCOUNT_AMOUNT\" INTEGER NOT NULL ," +
                "\"REFUNDS_GOODS_NUM\" INTEGER NOT NULL ," +
                "\"CREATED_TIME\" INTEGER NOT NULL ," +
                "\"CREATOR\" INTEGER NOT NULL ," +
                "\"CREATOR_NAME\" TEXT," +
                "\"POS_INFO\" TEXT," +
                "\"SYNC_TIME\" INTEGER NOT NULL ," +
                "\"ROTA_ORDERS\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Same redirect pattern as createTable: null target, static flag true, and the boolean
        // boxed as a Byte.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "989edb5c214fb9d57da12c046436a229",
                4611686018427387904L, new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                    true, "989edb5c214fb9d57da12c046436a229",
                    new Class[]{org.greenrobot.greendao.database.Database.class, boolean.class}, void.class);
            return;
        }
        // With ifExists = true this builds DROP TABLE IF EXISTS "ROTA", which does not fail when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROTA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for the greenDAO DatabaseStatement wrapper. Slot n
     * holds the property with ordinal n - 1, and the SQLiteStatement overload below must bind the
     * same slots in the same order.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Rota entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect,
                false, "6fecd0e2e178b2c9f320f578601724bf",
                4611686018427387904L, new Class[]{DatabaseStatement.class, Rota.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect,
                    false, "6fecd0e2e178b2c9f320f578601724bf",
                    new Class[]{DatabaseStatement.class, Rota.class}, void.class);
            return;
        }
        // Statements can be reused across entities, and null fields are skipped rather than bound.
        // Without this clear, a slot skipped for this entity would keep the previous entity's
        // value.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTenantId());
        stmt.bindLong(3, entity.getPoiId());

        // A null key leaves slot 4 unbound, so after clearBindings it is sent as SQL NULL.
        String localRotaId = entity.getLocalRotaId();
        if (localRotaId != null) {
            stmt.bindString(4, localRotaId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
        stmt.bindLong(6, entity.getRotaOperatorId());

        String rotaOperatorName = entity.getRotaOperatorName();
        if (rotaOperatorName != null) {
            stmt.bindString(7, rotaOperatorName);
        }

        // A null list leaves slot 8 as NULL, and readEntity maps that NULL back to a null list. A
        // non-null list is stored as the converter's JSON text.
        List<Long> rotaOrderOperatorIds = entity.getRotaOrderOperatorIds();
        if (rotaOrderOperatorIds != null) {
            stmt.bindString(8, rotaOrderIdsConverter.toJson(rotaOrderOperatorIds));
        }

        // Names go through joinToString, not JSON, so readEntity must use splitToList on this
        // column.
        List<String> rotaOrderOperatorNames = entity.getRotaOrderOperatorNames();
        if (rotaOrderOperatorNames != null) {
            stmt.bindString(9, rotaOrderNamesConverter.joinToString(rotaOrderOperatorNames));
        }
        // Primitive fields are bound unconditionally, so these NOT NULL columns always get a
        // value. The int counts at slots 11, 12 and 19 are widened to long by bindLong.
        stmt.bindLong(10, entity.getOperatorTime());
        stmt.bindLong(11, entity.getSettlementOrderCount());
        stmt.bindLong(12, entity.getRefundOrderCount());
        stmt.bindLong(13, entity.getTotalAmount());
        stmt.bindLong(14, entity.getTotalCash());
        stmt.bindLong(15, entity.getTotalOrderAmount());
        stmt.bindLong(16, entity.getTotalOddment());
        stmt.bindLong(17, entity.getTotalAutoOddment());
        stmt.bindLong(18, entity.getTotalDiscountAmount());
        stmt.bindLong(19, entity.getRefundsGoodsNum());
        stmt.bindLong(20, entity.getCreatedTime());
        stmt.bindLong(21, entity.getCreator());

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(22, creatorName);
        }

        String posInfo = entity.getPosInfo();
        if (posInfo != null) {
            stmt.bindString(23, posInfo);
        }
        // Slot 24 corresponds to SYNC_TIME at ordinal 23.
        stmt.bindLong(24, entity.getSyncTime());

        // Slot 25 is the highest bind index, matching ROTA_ORDERS at ordinal 24.
        List<String> rotaOrders = entity.getRotaOrders();
        if (rotaOrders != null) {
            stmt.bindString(25, rotaOrdersConverter.joinToString(rotaOrders));
        }
    }

    /**
     * Android SQLiteStatement version of the binder above, with the same slot numbers, null skips
     * and converter calls; the two must be edited together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Rota entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect,
                false, "51b1676a2c8af50ff4fd29b39a9a8be8",
                4611686018427387904L, new Class[]{SQLiteStatement.class, Rota.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect,
                    false, "51b1676a2c8af50ff4fd29b39a9a8be8",
                    new Class[]{SQLiteStatement.class, Rota.class}, void.class);
            return;
        }
        // Clears leftover values from a reused statement, for the same reason as in the other
        // overload.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTenantId());
        stmt.bindLong(3, entity.getPoiId());

        String localRotaId = entity.getLocalRotaId();
        if (localRotaId != null) {
            stmt.bindString(4, localRotaId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
        stmt.bindLong(6, entity.getRotaOperatorId());

        String rotaOperatorName = entity.getRotaOperatorName();
        if (rotaOperatorName != null) {
            stmt.bindString(7, rotaOperatorName);
        }

        List<Long> rotaOrderOperatorIds = entity.getRotaOrderOperatorIds();
        if (rotaOrderOperatorIds != null) {
            stmt.bindString(8, rotaOrderIdsConverter.toJson(rotaOrderOperatorIds));
        }

        List<String> rotaOrderOperatorNames = entity.getRotaOrderOperatorNames();
        if (rotaOrderOperatorNames != null) {
            stmt.bindString(9, rotaOrderNamesConverter.joinToString(rotaOrderOperatorNames));
        }
        stmt.bindLong(10, entity.getOperatorTime());
        stmt.bindLong(11, entity.getSettlementOrderCount());
        stmt.bindLong(12, entity.getRefundOrderCount());
        stmt.bindLong(13, entity.getTotalAmount());
        stmt.bindLong(14, entity.getTotalCash());
        stmt.bindLong(15, entity.getTotalOrderAmount());
        stmt.bindLong(16, entity.getTotalOddment());
        stmt.bindLong(17, entity.getTotalAutoOddment());
        stmt.bindLong(18, entity.getTotalDiscountAmount());
        stmt.bindLong(19, entity.getRefundsGoodsNum());
        stmt.bindLong(20, entity.getCreatedTime());
        stmt.bindLong(21, entity.getCreator());

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(22, creatorName);
        }

        String posInfo = entity.getPosInfo();
        if (posInfo != null) {
            stmt.bindString(23, posInfo);
        }
        stmt.bindLong(24, entity.getSyncTime());

        List<String> rotaOrders = entity.getRotaOrders();
        if (rotaOrders != null) {
            stmt.bindString(25, rotaOrdersConverter.joinToString(rotaOrders));
        }
    }

    /**
     * Runs when the base DAO attaches an entity, after load or insert.
     */
    @Override
    public final void attachEntity(Rota entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect,
                false, "02c6689c1338fde215f5909e9859b9b5",
                4611686018427387904L, new Class[]{Rota.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect,
                    false, "02c6689c1338fde215f5909e9859b9b5",
                    new Class[]{Rota.class}, void.class);
            return;
        }
        // The base class does its own attach step first, then the entity receives the session so
        // it can reach other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Returns the key of the row starting at column offset, or null when LOCAL_ROTA_ID is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
                false, "79513ada6b66280f85f7da6043846f75",
                4611686018427387904L, new Class[]{Cursor.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
                    false, "79513ada6b66280f85f7da6043846f75",
                    new Class[]{Cursor.class, int.class}, String.class);
        }
        // The key sits at ordinal 3. For example, with offset 0 it reads column 3; when rows are
        // joined after other tables' columns, offset shifts every read.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * Builds a new Rota from one cursor row. Column offset + k holds the property with ordinal k,
     * and the constructor arguments are passed in that same order.
     */
    @Override
    public Rota readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
                false, "088e84e9136d91beb616cbee078fccaf",
                4611686018427387904L, new Class[]{Cursor.class, int.class}, Rota.class)) {
            return (Rota) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
                    false, "088e84e9136d91beb616cbee078fccaf",
                    new Class[]{Cursor.class, int.class}, Rota.class);
        }
        // Nullable columns are checked with isNull before decoding, so converters only ever
        // receive non-null text. Primitive columns are read directly, because the schema keeps
        // them NOT NULL.
        Rota entity = new Rota(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // tenantid
                cursor.getLong(offset + 2), // poiId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localRotaId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
                cursor.getLong(offset + 5), // rotaOperatorId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rotaOperatorName
                cursor.isNull(offset + 7) ? null : rotaOrderIdsConverter.fromJson(cursor.getString(offset + 7)), // rotaOrderOperatorIds
                cursor.isNull(offset + 8) ? null : rotaOrderNamesConverter.splitToList(cursor.getString(offset + 8)), // rotaOrderOperatorNames
                cursor.getLong(offset + 9), // operatorTime
                cursor.getInt(offset + 10), // settlementOrderCount
                cursor.getInt(offset + 11), // refundOrderCount
                cursor.getLong(offset + 12), // totalAmount
                cursor.getLong(offset + 13), // totalCash
                cursor.getLong(offset + 14), // totalOrderAmount
                cursor.getLong(offset + 15), // totalOddment
                cursor.getLong(offset + 16), // totalAutoOddment
                cursor.getLong(offset + 17), // totalDiscountAmount
                cursor.getInt(offset + 18), // refundsGoodsNum
                cursor.getLong(offset + 19), // createdTime
                cursor.getLong(offset + 20), // creator
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // creatorName
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // posInfo
                cursor.getLong(offset + 23), // syncTime
                cursor.isNull(offset + 24) ? null : rotaOrdersConverter.splitToList(cursor.getString(offset + 24)) // rotaOrders
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from a cursor row, using the same column-to-field
     * mapping as the constructor path. Any column change must be made in both overloads.
     */
    @Override
    public void readEntity(Cursor cursor, Rota entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect,
                false, "2cac528c1a3f0da257cd9c2290ada9b7",
                4611686018427387904L, new Class[]{Cursor.class, Rota.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect,
                    false, "2cac528c1a3f0da257cd9c2290ada9b7",
                    new Class[]{Cursor.class, Rota.class, int.class}, void.class);
            return;
        }
        // Setters run in ordinal order, but each one reads its own fixed column, so their order
        // does not affect the result.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTenantId(cursor.getLong(offset + 1));
        entity.setPoiId(cursor.getLong(offset + 2));
        entity.setLocalRotaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRotaOperatorId(cursor.getLong(offset + 5));
        entity.setRotaOperatorName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The IDs column is decoded with fromJson, matching the toJson used when binding; names
        // and orders use splitToList.
        entity.setRotaOrderOperatorIds(cursor.isNull(offset + 7) ? null : rotaOrderIdsConverter.fromJson(cursor.getString(offset + 7)));
        entity.setRotaOrderOperatorNames(cursor.isNull(offset + 8) ? null : rotaOrderNamesConverter.splitToList(cursor.getString(offset + 8)));
        entity.setOperatorTime(cursor.getLong(offset + 9));
        entity.setSettlementOrderCount(cursor.getInt(offset + 10));
        entity.setRefundOrderCount(cursor.getInt(offset + 11));
        entity.setTotalAmount(cursor.getLong(offset + 12));
        entity.setTotalCash(cursor.getLong(offset + 13));
        entity.setTotalOrderAmount(cursor.getLong(offset + 14));
        entity.setTotalOddment(cursor.getLong(offset + 15));
        entity.setTotalAutoOddment(cursor.getLong(offset + 16));
        entity.setTotalDiscountAmount(cursor.getLong(offset + 17));
        entity.setRefundsGoodsNum(cursor.getInt(offset + 18));
        entity.setCreatedTime(cursor.getLong(offset + 19));
        entity.setCreator(cursor.getLong(offset + 20));
        entity.setCreatorName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPosInfo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSyncTime(cursor.getLong(offset + 23));
        entity.setRotaOrders(cursor.isNull(offset + 24) ? null : rotaOrdersConverter.splitToList(cursor.getString(offset + 24)));
    }

    /**
     * Called after an insert with the SQLite rowid. The rowid is not used here, because the key is
     * the text LOCAL_ROTA_ID that the entity already holds.
     */
    @Override
    public final String updateKeyAfterInsert(Rota entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this,
                changeQuickRedirect, false, "76c88dcf2019e379f95caf1ac7c3eec4",
                4611686018427387904L, new Class[]{Rota.class, long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this,
                    changeQuickRedirect, false, "76c88dcf2019e379f95caf1ac7c3eec4",
                    new Class[]{Rota.class, long.class}, String.class);
        }
        // Returns the entity's own key unchanged, so an insert never assigns or overwrites it.
        return entity.getLocalRotaId();
    }

    /**
     * Lets the base DAO find an entity's key, for example for updates, deletes and identity
     * lookups.
     */
    @Override
    public String getKey(Rota entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect,
                false, "cf335727fdcfd1a0e1d65a879656a771",
                4611686018427387904L, new Class[]{Rota.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect,
                    false, "cf335727fdcfd1a0e1d65a879656a771",
                    new Class[]{Rota.class}, String.class);
        }
        // A null entity yields a null key instead of a method call on null.
        if (entity != null) {
            return entity.getLocalRotaId();
        } else {
            return null;
        }
    }

    /**
     * Tells the base DAO whether the entity already carries a primary key.
     */
    @Override
    public boolean hasKey(Rota entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect,
                false, "27216c912734d80604c340f1e59ceb17",
                4611686018427387904L, new Class[]{Rota.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect,
                    false, "27216c912734d80604c340f1e59ceb17",
                    new Class[]{Rota.class}, boolean.class);
        }
        // Only a null key counts as missing; any non-null string counts as a key.
        return entity.getLocalRotaId() != null;
    }

    /**
     * Returns true, telling the base DAO that Rota entities may be updated and attached through
     * this DAO.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

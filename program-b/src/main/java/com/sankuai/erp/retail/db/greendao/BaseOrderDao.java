/*
 * Maps order entities to and from rows of the BASE_ORDER SQLite table through greenDAO's
 * AbstractDao. The overridden framework hooks cast their Object argument to BaseOrder and forward
 * to typed helpers. Binding writes the 25 fields into statement parameters 1 to 25, reading builds
 * or refills an entity from 25 consecutive cursor columns, and the key hooks use the text LOCAL_ID
 * column rather than ID. The constructor, the table methods and every typed helper except
 * queryByOriginalRelId first ask PatchProxy whether a loaded patch takes the call, and if so
 * return its result and skip the body. The session kept by the constructor is handed to each
 * attached entity, and a query built once finds orders by originalRelId.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;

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
 * AbstractDao is extended without type arguments, so each framework hook takes Object and casts it
 * to BaseOrder; passing any other type fails with ClassCastException at the cast.
 */
public class BaseOrderDao extends AbstractDao {
    // Robust hot-patch redirect; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Matches the quoted table name written into createTable and dropTable, so a rename has to
     * change all three strings together.
     */
    public static final String TABLENAME = "BASE_ORDER";
    /**
     * Assigned in the constructor and passed to each entity in attachOrder, so attached orders can
     * reach the session.
     */
    private DaoSession2 daoSession;
    /**
     * Null until the first queryByOriginalRelId call builds it under the DAO's monitor; after that
     * one instance is shared and callers work on per-thread copies of it.
     */
    private Query<BaseOrder> orderQuery;

    /**
     * Each ordinal is the column's position in CREATE TABLE, its cursor offset (row offset + ordinal) and
     * its bind index minus one. For example, originalRelId has ordinal 24, so it is read from
     * column offset + 24 and bound at index 25. Changing one ordinal means changing all four places.
     */
    public static class Properties {
        /**
         * Declared alphabetically rather than by ordinal; only the first constructor argument ties
         * a property to its column, so moving a declaration changes nothing.
         */
        public static final Property amount = new Property(6, long.class, "amount", false, "AMOUNT");
        public static final Property autoOddment = new Property(10, long.class, "autoOddment", false, "AUTO_ODDMENT");
        public static final Property changeOddment = new Property(11, long.class, "changeOddment", false, "CHANGE_ODDMENT");
        public static final Property comment = new Property(12, String.class, "comment", false, "COMMENT");
        public static final Property createdTime = new Property(14, long.class, "createdTime", false, "CREATED_TIME");
        public static final Property creator = new Property(15, long.class, "creator", false, "CREATOR");
        public static final Property creatorName = new Property(16, String.class, "creatorName", false, "CREATOR_NAME");
        public static final Property deviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        /**
         * The fourth argument false marks ID as an ordinary NOT NULL integer column, not the
         * entity key.
         */
        public static final Property id = new Property(0, long.class, "id", false, "ID");
        /**
         * This is the only property marked true as primary key, which matches LOCAL_ID TEXT
         * PRIMARY KEY in createTable; the key hooks below all read or return this field.
         */
        public static final Property localId = new Property(1, String.class, "localId", true, "LOCAL_ID");
        public static final Property modifier = new Property(18, long.class, "modifier", false, "MODIFIER");
        public static final Property modifierName = new Property(19, String.class, "modifierName", false, "MODIFIER_NAME");
        public static final Property modifyTime = new Property(17, long.class, "modifyTime", false, "MODIFY_TIME");
        public static final Property oddment = new Property(9, long.class, "oddment", false, "ODDMENT");
        public static final Property orderVersion = new Property(13, int.class, "orderVersion", false, "ORDER_VERSION");
        /**
         * The last column, at ordinal 24; queryByOriginalRelId filters on it.
         */
        public static final Property originalRelId = new Property(24, String.class, "originalRelId", false, "ORIGINAL_REL_ID");
        public static final Property payed = new Property(8, long.class, "payed", false, "PAYED");
        public static final Property poiId = new Property(4, long.class, "poiId", false, "POI_ID");
        public static final Property posInfo = new Property(20, String.class, "posInfo", false, "POS_INFO");
        public static final Property posVersion = new Property(22, int.class, "posVersion", false, "POS_VERSION");
        public static final Property receivable = new Property(7, long.class, "receivable", false, "RECEIVABLE");
        public static final Property refundRel = new Property(23, String.class, "refundRel", false, "REFUND_REL");
        public static final Property status = new Property(5, int.class, "status", false, "STATUS");
        public static final Property syncTime = new Property(21, long.class, "syncTime", false, "SYNC_TIME");
        public static final Property tenantId = new Property(3, long.class, "tenantId", false, "TENANT_ID");
    }

    /**
     * Goes through attachOrder so the session is set on the entity right after the base class
     * registers it.
     */
    @Override
    public void attachEntity(Object entity) {
        attachOrder((BaseOrder) entity);
    }

    /**
     * Used when the framework hands over a raw Android SQLiteStatement; it binds the same 25
     * parameters as the DatabaseStatement overload, so a column change must be made in both
     * helpers.
     */
    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        bindOrderStatement(statement, (BaseOrder) entity);
    }

    /**
     * Used when the framework hands over its own DatabaseStatement wrapper.
     */
    @Override
    public void bindValues(DatabaseStatement statement, Object entity) {
        bindOrderValues(statement, (BaseOrder) entity);
    }

    /**
     * A null entity yields a null key through localIdKey rather than an exception.
     */
    @Override
    public Object getKey(Object entity) {
        return localIdKey((BaseOrder) entity);
    }

    /**
     * Unlike getKey there is no null check on this path, so a null entity throws
     * NullPointerException inside hasLocalId.
     */
    @Override
    public boolean hasKey(Object entity) {
        return hasLocalId((BaseOrder) entity);
    }

    /**
     * Declared final, so a subclass cannot turn off entity updates.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a fresh entity; the overload below refills an existing one instead.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readOrder(cursor, offset);
    }

    /**
     * Refills an entity that already exists from the row, keeping the same object.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readOrderFields(cursor, (BaseOrder) entity, offset);
    }

    /**
     * The key lives at offset 1 (LOCAL_ID), not offset 0 (ID), so readNullableString reads offset + 1.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readNullableString(cursor, offset);
    }

    /**
     * The key is the text localId, so the SQLite rowId is not used; the key already on the entity
     * is returned unchanged.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((BaseOrder) entity, rowId);
    }

    /**
     * The base class receives the config and session; the field keeps the DaoSession2 type so
     * attachOrder can give it to entities.
     */
    public BaseOrderDao(DaoConfig daoConfig, DaoSession2 daoSession2) {
        super(daoConfig, daoSession2);
        // When a patch is loaded and claims this call, the patch runs with the same arguments and
        // the constructor returns before the session field is assigned.
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "28f7c05d141e083adb8890539ed64bd1", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession2}, this, patchRedirect, false, "28f7c05d141e083adb8890539ed64bd1", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
        this.daoSession = daoSession2;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Static methods pass null as the receiver and true as the static flag; the boolean
        // argument is boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, patchRedirect, true, "3626fa2bad6eaf9f10acb842af928398", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, patchRedirect, true, "3626fa2bad6eaf9f10acb842af928398", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Column order must follow the property ordinals 0 to 24. Numeric columns are NOT NULL to
        // match the primitive getters bound with bindLong, and text columns other than LOCAL_ID
        // allow NULL. With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS",
        // which leaves an existing table untouched.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BASE_ORDER\" (\"ID\" INTEGER NOT NULL ,\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ,\"DEVICE_ID\" TEXT,\"TENANT_ID\" INTEGER NOT NULL ,\"POI_ID\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"AMOUNT\" INTEGER NOT NULL ,\"RECEIVABLE\" INTEGER NOT NULL ,\"PAYED\" INTEGER NOT NULL ,\"ODDMENT\" INTEGER NOT NULL ,\"AUTO_ODDMENT\" INTEGER NOT NULL ,\"CHANGE_ODDMENT\" INTEGER NOT NULL ,\"COMMENT\" TEXT,\"ORDER_VERSION\" INTEGER NOT NULL ,\"CREATED_TIME\" INTEGER NOT NULL ,\"CREATOR\" INTEGER NOT NULL ,\"CREATOR_NAME\" TEXT,\"MODIFY_TIME\" INTEGER NOT NULL ,\"MODIFIER\" INTEGER NOT NULL ,\"MODIFIER_NAME\" TEXT,\"POS_INFO\" TEXT,\"SYNC_TIME\" INTEGER NOT NULL ,\"POS_VERSION\" INTEGER NOT NULL ,\"REFUND_REL\" TEXT,\"ORIGINAL_REL_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, patchRedirect, true, "d37c479218b578dcf611020fe094a717", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, patchRedirect, true, "d37c479218b578dcf611020fe094a717", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, SQLite raises an error when the table is missing; with true the
        // call does nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_ORDER\"");
    }

    /**
     * Fills the insert or update statement for one order, binding each field at its property
     * ordinal plus one.
     */
    public final void bindOrderValues(DatabaseStatement statement, BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{statement, baseOrder}, this, patchRedirect, false, "6bd9539c3a0380e9ae66338144eea3b9", 4611686018427387904L, new Class[]{DatabaseStatement.class, BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, baseOrder}, this, patchRedirect, false, "6bd9539c3a0380e9ae66338144eea3b9", new Class[]{DatabaseStatement.class, BaseOrder.class}, Void.TYPE);
            return;
        }
        // Statements are reused between entities, and a null string skips its bind; without
        // clearing, that slot would keep the previous entity's value instead of becoming NULL.
        statement.clearBindings();
        // ID has ordinal 0, so it binds at index 1; each later index is its ordinal plus one.
        statement.bindLong(1, baseOrder.getId());
        String localId = baseOrder.getLocalId();
        // A null localId leaves parameter 2 NULL, which the NOT NULL primary key column rejects on
        // insert.
        if (localId != null) {
            statement.bindString(2, localId);
        }
        String deviceId = baseOrder.getDeviceId();
        if (deviceId != null) {
            statement.bindString(3, deviceId);
        }
        statement.bindLong(4, baseOrder.getTenantId());
        statement.bindLong(5, baseOrder.getPoiId());
        // The int status widens to long for bindLong; SQLite stores both as INTEGER.
        statement.bindLong(6, baseOrder.getStatus());
        statement.bindLong(7, baseOrder.getAmount());
        statement.bindLong(8, baseOrder.getReceivable());
        statement.bindLong(9, baseOrder.getPayed());
        statement.bindLong(10, baseOrder.getOddment());
        statement.bindLong(11, baseOrder.getAutoOddment());
        statement.bindLong(12, baseOrder.getChangeOddment());
        String comment = baseOrder.getComment();
        if (comment != null) {
            statement.bindString(13, comment);
        }
        // orderVersion is an int widened the same way, as is posVersion at index 23.
        statement.bindLong(14, baseOrder.getOrderVersion());
        statement.bindLong(15, baseOrder.getCreatedTime());
        statement.bindLong(16, baseOrder.getCreator());
        String creatorName = baseOrder.getCreatorName();
        if (creatorName != null) {
            statement.bindString(17, creatorName);
        }
        statement.bindLong(18, baseOrder.getModifyTime());
        statement.bindLong(19, baseOrder.getModifier());
        String modifierName = baseOrder.getModifierName();
        if (modifierName != null) {
            statement.bindString(20, modifierName);
        }
        String posInfo = baseOrder.getPosInfo();
        if (posInfo != null) {
            statement.bindString(21, posInfo);
        }
        statement.bindLong(22, baseOrder.getSyncTime());
        statement.bindLong(23, baseOrder.getPosVersion());
        String refundRel = baseOrder.getRefundRel();
        if (refundRel != null) {
            statement.bindString(24, refundRel);
        }
        // The last parameter, index 25, matching ordinal 24 and the last CREATE TABLE column.
        String originalRelId = baseOrder.getOriginalRelId();
        if (originalRelId != null) {
            statement.bindString(25, originalRelId);
        }
    }

    /**
     * The same 25 bindings as bindOrderValues, written against Android's SQLiteStatement type.
     */
    public final void bindOrderStatement(SQLiteStatement statement, BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{statement, baseOrder}, this, patchRedirect, false, "bfde74fd93076dbd0429c368e89f1b79", 4611686018427387904L, new Class[]{SQLiteStatement.class, BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, baseOrder}, this, patchRedirect, false, "bfde74fd93076dbd0429c368e89f1b79", new Class[]{SQLiteStatement.class, BaseOrder.class}, Void.TYPE);
            return;
        }
        // Clearing is needed here for the same reason: skipped null strings must bind as NULL, not
        // as the previous row's value.
        statement.clearBindings();
        statement.bindLong(1, baseOrder.getId());
        String localId = baseOrder.getLocalId();
        if (localId != null) {
            statement.bindString(2, localId);
        }
        String deviceId = baseOrder.getDeviceId();
        if (deviceId != null) {
            statement.bindString(3, deviceId);
        }
        statement.bindLong(4, baseOrder.getTenantId());
        statement.bindLong(5, baseOrder.getPoiId());
        statement.bindLong(6, baseOrder.getStatus());
        statement.bindLong(7, baseOrder.getAmount());
        statement.bindLong(8, baseOrder.getReceivable());
        statement.bindLong(9, baseOrder.getPayed());
        statement.bindLong(10, baseOrder.getOddment());
        statement.bindLong(11, baseOrder.getAutoOddment());
        statement.bindLong(12, baseOrder.getChangeOddment());
        String comment = baseOrder.getComment();
        if (comment != null) {
            statement.bindString(13, comment);
        }
        statement.bindLong(14, baseOrder.getOrderVersion());
        statement.bindLong(15, baseOrder.getCreatedTime());
        statement.bindLong(16, baseOrder.getCreator());
        String creatorName = baseOrder.getCreatorName();
        if (creatorName != null) {
            statement.bindString(17, creatorName);
        }
        statement.bindLong(18, baseOrder.getModifyTime());
        statement.bindLong(19, baseOrder.getModifier());
        String modifierName = baseOrder.getModifierName();
        if (modifierName != null) {
            statement.bindString(20, modifierName);
        }
        String posInfo = baseOrder.getPosInfo();
        if (posInfo != null) {
            statement.bindString(21, posInfo);
        }
        statement.bindLong(22, baseOrder.getSyncTime());
        statement.bindLong(23, baseOrder.getPosVersion());
        String refundRel = baseOrder.getRefundRel();
        if (refundRel != null) {
            statement.bindString(24, refundRel);
        }
        String originalRelId = baseOrder.getOriginalRelId();
        if (originalRelId != null) {
            // Index 25 is the final slot; a column added to the table needs a bind here and in
            // bindOrderValues.
            statement.bindString(25, originalRelId);
        }
    }

    /**
     * Registers the order with the base class, then gives it this DAO's session.
     */
    public final void attachOrder(BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{baseOrder}, this, patchRedirect, false, "a8e12362d59be13d2c58f0c1d6fa4d8e", 4611686018427387904L, new Class[]{BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseOrder}, this, patchRedirect, false, "a8e12362d59be13d2c58f0c1d6fa4d8e", new Class[]{BaseOrder.class}, Void.TYPE);
            return;
        }
        // The base class runs first, so the entity is registered before its session is set.
        super.attachEntity(baseOrder);
        baseOrder.__setDaoSession(this.daoSession);
    }

    /**
     * Reads the key column. The argument offset is the row's base offset, so the key is at offset + 1.
     */
    public String readNullableString(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "2c7d3813a2de6ba0a557593796b647f0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "2c7d3813a2de6ba0a557593796b647f0", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // With a row offset of 0 this reads column 1, LOCAL_ID; with offset 5 it reads column 6.
        int localIdIndex = offset + 1;
        // The primary key column is NOT NULL, so the null branch is only reached when a query
        // yields NULL in that position.
        return cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
    }

    /**
     * Builds a new entity from the 25 columns starting at offset. The arguments follow column
     * order 0 to 24, and NULL text columns become null.
     */
    public BaseOrder readOrder(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "c0e2d628c85afd1aadf91c15a3789c9d", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "c0e2d628c85afd1aadf91c15a3789c9d", new Class[]{Cursor.class, Integer.TYPE}, BaseOrder.class);
        }
        // Text columns are null-checked because they may hold NULL; numeric columns are NOT NULL,
        // so they are read directly with getLong or getInt. With offset 10, for example, ID comes
        // from column 10 and ORIGINAL_REL_ID from column 34.
        return new BaseOrder(cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getLong(offset + 3), cursor.getLong(offset + 4), cursor.getInt(offset + 5), cursor.getLong(offset + 6), cursor.getLong(offset + 7), cursor.getLong(offset + 8), cursor.getLong(offset + 9), cursor.getLong(offset + 10), cursor.getLong(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.getInt(offset + 13), cursor.getLong(offset + 14), cursor.getLong(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.getLong(offset + 17), cursor.getLong(offset + 18), cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), cursor.getLong(offset + 21), cursor.getInt(offset + 22), cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Overwrites every field of an existing entity, including localId, from the row at offset.
     * Nothing is merged, and NULL text replaces any earlier value with null.
     */
    public void readOrderFields(Cursor cursor, BaseOrder baseOrder, int offset) {
        // Refills the fields of an order the caller already holds, using the same offsets as
        // readOrder.
        String modifierName;
        if (PatchProxy.isSupport(new Object[]{cursor, baseOrder, new Integer(offset)}, this, patchRedirect, false, "59e03f5748f3065f3a3b65d6b360f258", 4611686018427387904L, new Class[]{Cursor.class, BaseOrder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, baseOrder, new Integer(offset)}, this, patchRedirect, false, "59e03f5748f3065f3a3b65d6b360f258", new Class[]{Cursor.class, BaseOrder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        baseOrder.setId(cursor.getLong(offset + 0));
        // The key is overwritten too, so the object takes on the identity of the row it is read
        // from.
        baseOrder.setLocalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        baseOrder.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        baseOrder.setTenantId(cursor.getLong(offset + 3));
        baseOrder.setPoiId(cursor.getLong(offset + 4));
        baseOrder.setStatus(cursor.getInt(offset + 5));
        baseOrder.setAmount(cursor.getLong(offset + 6));
        baseOrder.setReceivable(cursor.getLong(offset + 7));
        baseOrder.setPayed(cursor.getLong(offset + 8));
        baseOrder.setOddment(cursor.getLong(offset + 9));
        baseOrder.setAutoOddment(cursor.getLong(offset + 10));
        baseOrder.setChangeOddment(cursor.getLong(offset + 11));
        baseOrder.setComment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        baseOrder.setOrderVersion(cursor.getInt(offset + 13));
        baseOrder.setCreatedTime(cursor.getLong(offset + 14));
        baseOrder.setCreator(cursor.getLong(offset + 15));
        baseOrder.setCreatorName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        baseOrder.setModifyTime(cursor.getLong(offset + 17));
        baseOrder.setModifier(cursor.getLong(offset + 18));
        // Same null handling as the inline checks around it, written as an if statement.
        if (cursor.isNull(offset + 19)) {
            modifierName = null;
        } else {
            modifierName = cursor.getString(offset + 19);
        }
        baseOrder.setModifierName(modifierName);
        baseOrder.setPosInfo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        baseOrder.setSyncTime(cursor.getLong(offset + 21));
        baseOrder.setPosVersion(cursor.getInt(offset + 22));
        baseOrder.setRefundRel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // As in readOrder, offset + 24 is the last column this method reads.
        baseOrder.setOriginalRelId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Returns the key already on the order; rowId is ignored because the key is text, not the
     * SQLite row number.
     */
    public final String keyAfterInsert(BaseOrder baseOrder, long rowId) {
        if (PatchProxy.isSupport(new Object[]{baseOrder, new Long(rowId)}, this, patchRedirect, false, "a70cf7626e6e6911009a5a03d49f5125", 4611686018427387904L, new Class[]{BaseOrder.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseOrder, new Long(rowId)}, this, patchRedirect, false, "a70cf7626e6e6911009a5a03d49f5125", new Class[]{BaseOrder.class, Long.TYPE}, String.class);
        }
        return baseOrder.getLocalId();
    }

    /**
     * The entity's key for the framework, or null when the entity itself is null.
     */
    public String localIdKey(BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{baseOrder}, this, patchRedirect, false, "d294873e52816e04ff34047f6009b332", 4611686018427387904L, new Class[]{BaseOrder.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseOrder}, this, patchRedirect, false, "d294873e52816e04ff34047f6009b332", new Class[]{BaseOrder.class}, String.class);
        }
        // Guards only against a null entity; a non-null entity with no localId also returns null.
        if (baseOrder != null) {
            return baseOrder.getLocalId();
        }
        return null;
    }

    /**
     * True when the order has a localId; the framework treats an order without one as having no
     * key.
     */
    public boolean hasLocalId(BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{baseOrder}, this, patchRedirect, false, "36d466e4dd9cec94fc0c91a02c6132df", 4611686018427387904L, new Class[]{BaseOrder.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{baseOrder}, this, patchRedirect, false, "36d466e4dd9cec94fc0c91a02c6132df", new Class[]{BaseOrder.class}, Boolean.TYPE);
        }
        // Dereferences the argument directly, so a null order throws NullPointerException.
        return baseOrder.getLocalId() != null;
    }

    /**
     * Returns the orders whose originalRelId matches the argument. The query is built once and then reused.
     */
    public List<BaseOrder> queryByOriginalRelId(String originalRelId) {
        // Locking the DAO means two threads that arrive first together build only one shared
        // query.
        synchronized (this) {
            if (this.orderQuery == null) {
                QueryBuilder<BaseOrder> queryBuilder = queryBuilder();
                // The value given at build time is a placeholder. setParameter(0, originalRelId) replaces it
                // on every call.
                queryBuilder.where(Properties.originalRelId.eq((Object) null), new WhereCondition[0]);
                this.orderQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so one thread's
        // setParameter cannot change another's results.
        Query<BaseOrder> query = this.orderQuery.forCurrentThread();
        // Index 0 is the single placeholder from the where clause; this call replaces the value
        // bound there at build time.
        query.setParameter(0, originalRelId);
        // Runs the query and loads every matching row into the returned list, each built through
        // readEntity.
        return query.list();
    }
}

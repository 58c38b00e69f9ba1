/*
 * Maps MemberRechargeOrder objects to rows of the MEMBER_RECHARGE_ORDER SQLite table for greenDAO.
 * Properties, createTable, both bindValues overloads and readEntity all share one column order:
 * property ordinal n is SQL parameter n+1 and cursor column offset+n. On insert, greenDAO binds
 * the entity through bindValues and then hands the new row id to updateKeyAfterInsert, which
 * writes it into the entity. On load, readEntity fills an entity from the cursor. The primary key
 * is the nullable Long id at position 2, stored in column "_id".
 */
package com.sankuai.erp.member.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Long is the key type, and a null id marks an entity that has no row yet, which is what hasKey
 * checks.
 */
public class MemberRechargeOrderDao extends AbstractDao<MemberRechargeOrder, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those two methods
     * repeat the literal instead of using this constant.
     */
    public static final String TABLENAME = "MEMBER_RECHARGE_ORDER";

    /**
     * Properties of entity MemberRechargeOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position used by readEntity and readKey. The
         * boolean is true only for Id, which marks the primary key.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        /**
         * Id sits at position 2 rather than 0, so readKey reads offset + 2 and bindValues binds it
         * to parameter index 3.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (long, int) become NOT NULL columns. They are always
         * bound and are read without an isNull check.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Amount = new Property(4, long.class, "amount", false, "AMOUNT");
        public final static Property BizAccid = new Property(5, long.class, "bizAccid", false, "BIZ_ACCID");
        public final static Property BizAccName = new Property(6, String.class, "bizAccName", false, "BIZ_ACC_NAME");
        public final static Property PayTypeId = new Property(7, int.class, "payTypeId", false, "PAY_TYPE_ID");
        public final static Property PayTypeName = new Property(8, String.class, "payTypeName", false, "PAY_TYPE_NAME");
        public final static Property PoiId = new Property(9, String.class, "poiId", false, "POI_ID");
    }


    public MemberRechargeOrderDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MemberRechargeOrderDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "_id" is INTEGER PRIMARY KEY, it is SQLite's rowid alias. An insert that leaves
        // it NULL gets a generated id, which then reaches updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_RECHARGE_ORDER\" (" +
                "\"CUSTOMER_ID\" TEXT," + // 0: customerId
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"AMOUNT\" INTEGER NOT NULL ," + // 4: amount
                "\"BIZ_ACCID\" INTEGER NOT NULL ," + // 5: bizAccid
                "\"BIZ_ACC_NAME\" TEXT," + // 6: bizAccName
                "\"PAY_TYPE_ID\" INTEGER NOT NULL ," + // 7: payTypeId
                "\"PAY_TYPE_NAME\" TEXT," + // 8: payTypeName
                "\"POI_ID\" TEXT);"); // 9: poiId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "MEMBER_RECHARGE_ORDER".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_RECHARGE_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberRechargeOrder entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL. Without
        // it, a reused statement would keep the previous entity's value in those slots.
        stmt.clearBindings();

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }

        // A null id stays unbound (NULL), which lets SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        // Primitive fields cannot be null, so they are bound unconditionally to match their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getAmount());
        stmt.bindLong(6, entity.getBizAccid());

        String bizAccName = entity.getBizAccName();
        if (bizAccName != null) {
            stmt.bindString(7, bizAccName);
        }
        stmt.bindLong(8, entity.getPayTypeId());

        String payTypeName = entity.getPayTypeName();
        if (payTypeName != null) {
            stmt.bindString(9, payTypeName);
        }

        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(10, poiId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * column change must be made in both methods with identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberRechargeOrder entity) {
        stmt.clearBindings();

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getAmount());
        stmt.bindLong(6, entity.getBizAccid());

        String bizAccName = entity.getBizAccName();
        if (bizAccName != null) {
            stmt.bindString(7, bizAccName);
        }
        stmt.bindLong(8, entity.getPayTypeId());

        String payTypeName = entity.getPayTypeName();
        if (payTypeName != null) {
            stmt.bindString(9, payTypeName);
        }

        String poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindString(10, poiId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start later in a wider
        // cursor, e.g. offset 5 reads the id from column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MemberRechargeOrder readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and delegates to the three-argument overload, so the column
        // mapping lives in one place.
        MemberRechargeOrder entity = new MemberRechargeOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MemberRechargeOrder entity, int offset) {
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // NOT NULL columns are read directly with no isNull guard, matching bindValues, which
        // always binds them.
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setAmount(cursor.getLong(offset + 4));
        entity.setBizAccid(cursor.getLong(offset + 5));
        entity.setBizAccName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getInt matches the int.class type declared for PayTypeId; the other numeric columns use
        // getLong.
        entity.setPayTypeId(cursor.getInt(offset + 7));
        entity.setPayTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPoiId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MemberRechargeOrder entity, long rowId) {
        // The SQLite row id becomes the entity's id. For example, inserting with a null id where
        // SQLite assigns 7 leaves entity.getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MemberRechargeOrder entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemberRechargeOrder entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update operations on stored entities of this type.
        return true;
    }

}

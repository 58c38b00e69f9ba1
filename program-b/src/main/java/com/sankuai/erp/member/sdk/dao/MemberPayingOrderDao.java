/*
 * Maps MemberPayingOrder objects to MEMBER_PAYING_ORDER rows, keyed by the text BILL_ID column,
 * which is the fourth column rather than the first. Bind positions are the Properties ordinals
 * plus one and cursor reads use offset plus the ordinal, so the key is bound at position 4 and
 * read at offset+3. Null strings are skipped when binding and end up as SQL NULL, while the int
 * and long fields are bound on every call. No DaoSession is kept here or passed on to entities.
 */
package com.sankuai.erp.member.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.erp.member.sdk.data.bean.MemberPayingOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMBER_PAYING_ORDER".
 */
public class MemberPayingOrderDao extends AbstractDao<MemberPayingOrder, String> {

    public static final String TABLENAME = "MEMBER_PAYING_ORDER";

    /**
     * Properties of entity MemberPayingOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TRADE_NO is ordinary nullable TEXT and plays no part in the key.
         */
        public final static Property TradeNo = new Property(0, String.class, "tradeNo", false, "TRADE_NO");
        public final static Property PayTypeId = new Property(1, int.class, "payTypeId", false, "PAY_TYPE_ID");
        public final static Property PayMoney = new Property(2, long.class, "payMoney", false, "PAY_MONEY");
        /**
         * The only property flagged as primary key; readKey, getKey, hasKey and
         * updateKeyAfterInsert all depend on this billId.
         */
        public final static Property BillId = new Property(3, String.class, "billId", true, "BILL_ID");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property CustomerId = new Property(6, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property MemberNo = new Property(7, String.class, "memberNo", false, "MEMBER_NO");
    }


    public MemberPayingOrderDao(DaoConfig config) {
        super(config);
    }

    public MemberPayingOrderDao(DaoConfig config, DaoSession daoSession) {
        // The session is given only to the base class; nothing in this DAO stores it.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the cursor offsets used by readKey and both readEntity methods,
        // with BILL_ID at index 3.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_PAYING_ORDER\" (" +
                "\"TRADE_NO\" TEXT," + // 0: tradeNo
                "\"PAY_TYPE_ID\" INTEGER NOT NULL ," + // 1: payTypeId
                "\"PAY_MONEY\" INTEGER NOT NULL ," + // 2: payMoney
                "\"BILL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: billId
                "\"TOKEN\" TEXT," + // 4: token
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"CUSTOMER_ID\" TEXT," + // 6: customerId
                "\"MEMBER_NO\" TEXT);"); // 7: memberNo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_PAYING_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberPayingOrder entity) {
        // Skipped null strings depend on this reset to be stored as NULL rather than as a value
        // left from an earlier entity.
        stmt.clearBindings();

        String tradeNo = entity.getTradeNo();
        if (tradeNo != null) {
            stmt.bindString(1, tradeNo);
        }
        stmt.bindLong(2, entity.getPayTypeId());
        stmt.bindLong(3, entity.getPayMoney());

        String billId = entity.getBillId();
        if (billId != null) {
            // A null billId leaves position 4 NULL, which the NOT NULL primary key rejects, so
            // billId must be set before an insert.
            stmt.bindString(4, billId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        stmt.bindLong(6, entity.getStatus());

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }

        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(8, memberNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberPayingOrder entity) {
        // Mirror of the DatabaseStatement overload; both must bind the same values at the same
        // positions.
        stmt.clearBindings();

        String tradeNo = entity.getTradeNo();
        if (tradeNo != null) {
            stmt.bindString(1, tradeNo);
        }
        stmt.bindLong(2, entity.getPayTypeId());
        stmt.bindLong(3, entity.getPayMoney());

        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(4, billId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        stmt.bindLong(6, entity.getStatus());

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }

        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(8, memberNo);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from offset+3 because BILL_ID is the fourth column; for a row block
        // starting at offset 0 that is cursor column 3.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MemberPayingOrder readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, passing the columns in table order
        // from tradeNo to memberNo, so the argument order has to match that constructor.
        MemberPayingOrder entity = new MemberPayingOrder( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tradeNo
                cursor.getInt(offset + 1), // payTypeId
                cursor.getLong(offset + 2), // payMoney
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // billId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.getInt(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // memberNo
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MemberPayingOrder entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.setTradeNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPayTypeId(cursor.getInt(offset + 1));
        entity.setPayMoney(cursor.getLong(offset + 2));
        entity.setBillId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCustomerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MemberPayingOrder entity, long rowId) {
        // The key is the billId the caller set, so the SQLite rowId is not used.
        return entity.getBillId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MemberPayingOrder entity) {
        if (entity != null) {
            return entity.getBillId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MemberPayingOrder entity) {
        // Needs a non-null entity; getKey returns null for a null argument instead.
        return entity.getBillId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

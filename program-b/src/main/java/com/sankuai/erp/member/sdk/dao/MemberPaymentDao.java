/*
 * Maps MemberPayment objects to MEMBER_PAYMENT rows keyed by a primitive long _id, which SQLite
 * treats as the row id because it is declared INTEGER PRIMARY KEY. Columns, Properties ordinals,
 * bind positions (ordinal plus one) and cursor offsets (offset plus ordinal) share one order, with
 * the key in second place. After an insert, the row id SQLite reports is written back into the
 * entity. A query built once and cached lists the payments whose PAY_ID equals a given order id,
 * for the payment list of a MemberPay.
 */
package com.sankuai.erp.member.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.erp.member.sdk.data.bean.MemberPayment;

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
 * DAO for table MEMBER_PAYMENT.
 */
public class MemberPaymentDao extends AbstractDao<MemberPayment, Long> {

    public static final String TABLENAME = "MEMBER_PAYMENT";

    /**
     * Properties of entity MemberPayment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PAY_ID is the column the relation query compares with an order id.
         */
        public final static Property PayId = new Property(0, String.class, "payId", false, "PAY_ID");
        /**
         * The key property uses the column name _id and a primitive long, so an entity never has a
         * null key.
         */
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property SubType = new Property(3, int.class, "subType", false, "SUB_TYPE");
        public final static Property AccountId = new Property(4, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property PayTotal = new Property(5, long.class, "payTotal", false, "PAY_TOTAL");
        public final static Property PointNum = new Property(6, long.class, "pointNum", false, "POINT_NUM");
        public final static Property PayStatus = new Property(7, int.class, "payStatus", false, "PAY_STATUS");
        public final static Property ErrorMessage = new Property(8, String.class, "errorMessage", false, "ERROR_MESSAGE");
    }

    /**
     * Built on the first call to _queryMemberPay_PaymentTOList and reused by every later call.
     */
    private Query<MemberPayment> memberPay_PaymentTOListQuery;

    public MemberPaymentDao(DaoConfig config) {
        super(config);
    }

    public MemberPaymentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_PAYMENT\" (" +
                "\"PAY_ID\" TEXT," + // 0: payId
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 3: subType
                "\"ACCOUNT_ID\" TEXT," + // 4: accountId
                "\"PAY_TOTAL\" INTEGER NOT NULL ," + // 5: payTotal
                "\"POINT_NUM\" INTEGER NOT NULL ," + // 6: pointNum
                "\"PAY_STATUS\" INTEGER NOT NULL ," + // 7: payStatus
                "\"ERROR_MESSAGE\" TEXT);"); // 8: errorMessage
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_PAYMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberPayment entity) {
        // Null strings below are skipped, so this reset is what leaves their positions NULL.
        stmt.clearBindings();

        String payId = entity.getPayId();
        if (payId != null) {
            stmt.bindString(1, payId);
        }
        // The id is a primitive and is always bound, so an insert stores the entity's current id,
        // 0 included, rather than letting SQLite choose one.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSubType());

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(5, accountId);
        }
        stmt.bindLong(6, entity.getPayTotal());
        stmt.bindLong(7, entity.getPointNum());
        stmt.bindLong(8, entity.getPayStatus());

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(9, errorMessage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberPayment entity) {
        stmt.clearBindings();

        String payId = entity.getPayId();
        if (payId != null) {
            stmt.bindString(1, payId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSubType());

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(5, accountId);
        }
        stmt.bindLong(6, entity.getPayTotal());
        stmt.bindLong(7, entity.getPointNum());
        stmt.bindLong(8, entity.getPayStatus());

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(9, errorMessage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because the key column is NOT NULL and read as a primitive that is then
        // boxed to Long.
        return cursor.getLong(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MemberPayment readEntity(Cursor cursor, int offset) {
        MemberPayment entity = new MemberPayment();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MemberPayment entity, int offset) {
        // Reads columns at offset+0 to offset+8 in table order, with the id at offset+1.
        entity.setPayId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setSubType(cursor.getInt(offset + 3));
        entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayTotal(cursor.getLong(offset + 5));
        entity.setPointNum(cursor.getLong(offset + 6));
        entity.setPayStatus(cursor.getInt(offset + 7));
        entity.setErrorMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MemberPayment entity, long rowId) {
        // Copies the inserted row id into the entity and returns it; since _id aliases the rowid,
        // this is the id that bindValues bound.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MemberPayment entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MemberPayment entity) {
        // Throws on every call, because the primitive long key has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "paymentTOList" to-many relationship of MemberPay.
     */
    public List<MemberPayment> _queryMemberPay_PaymentTOList(String orderId) {
        // The lock lets only one thread build and store the shared query; later calls find it set
        // and skip the builder.
        synchronized (this) {
            if (memberPay_PaymentTOListQuery == null) {
                QueryBuilder<MemberPayment> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, filled on each call below, so the
                // condition amounts to PAY_ID = ?.
                queryBuilder.where(Properties.PayId.eq((Object) null), new WhereCondition[0]);
                memberPay_PaymentTOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting its
        // parameter does not affect other threads running this method.
        Query<MemberPayment> query = memberPay_PaymentTOListQuery.forCurrentThread();
        // Fills the placeholder with orderId; for orderId "A1" the result holds every payment
        // whose PAY_ID is "A1", or is empty if there are none.
        query.setParameter(0, orderId);
        return query.list();
    }

}

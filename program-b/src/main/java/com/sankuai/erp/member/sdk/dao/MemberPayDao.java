/*
 * Maps MemberPay objects to rows of the MEMBER_PAY table through greenDAO, keyed by the text
 * ORDER_ID column. The Properties ordinals, the CREATE TABLE column order, the bind positions and
 * the cursor offsets all describe one layout: column i is bound at position i+1 and read at
 * offset+i, so changing one of them without the others shifts every later field. Two list fields
 * are stored as text through the converter fields, which the bind and read methods share. When the
 * DAO is built with a DaoSession, that session is handed to each entity it attaches.
 */
package com.sankuai.erp.member.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.convert.IntegerConverter;
import com.sankuai.erp.member.sdk.data.convert.LongConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table MEMBER_PAY.
 */
public class MemberPayDao extends AbstractDao<MemberPay, String> {

    public static final String TABLENAME = "MEMBER_PAY";

    /**
     * Properties of entity MemberPay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag (fourth argument) is true, so
         * readKey, getKey and hasKey all work through orderId.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property Money = new Property(1, long.class, "money", false, "MONEY");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        /**
         * Declared as String although the entity holds a List<Integer>, because the column stores
         * the text made by payTypesConverter; PAYMENT_ID_LIST does the same for a List<Long>.
         */
        public final static Property PayTypes = new Property(3, String.class, "payTypes", false, "PAY_TYPES");
        public final static Property PaymentIdList = new Property(4, String.class, "paymentIdList", false, "PAYMENT_ID_LIST");
        public final static Property PayMoney = new Property(5, long.class, "payMoney", false, "PAY_MONEY");
        public final static Property OrderMoney = new Property(6, long.class, "orderMoney", false, "ORDER_MONEY");
        public final static Property DiscountMoney = new Property(7, long.class, "discountMoney", false, "DISCOUNT_MONEY");
        public final static Property SourceId = new Property(8, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property RepeatConfirmFlag = new Property(9, int.class, "repeatConfirmFlag", false, "REPEAT_CONFIRM_FLAG");
        public final static Property SmallChange = new Property(10, long.class, "smallChange", false, "SMALL_CHANGE");
        public final static Property MoneyCouponMoney = new Property(11, long.class, "moneyCouponMoney", false, "MONEY_COUPON_MONEY");
        public final static Property DishCouponMoney = new Property(12, long.class, "dishCouponMoney", false, "DISH_COUPON_MONEY");
        public final static Property PointMoney = new Property(13, long.class, "pointMoney", false, "POINT_MONEY");
        public final static Property CustomerId = new Property(14, String.class, "customerId", false, "CUSTOMER_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity passes whatever is
     * stored here to each entity.
     */
    private DaoSession daoSession;

    public MemberPayDao(DaoConfig config) {
        super(config);
    }

    public MemberPayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MEMBER_PAY" (...),
        // so running it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_PAY\" (" +
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"MONEY\" INTEGER NOT NULL ," + // 1: money
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"PAY_TYPES\" TEXT," + // 3: payTypes
                "\"PAYMENT_ID_LIST\" TEXT," + // 4: paymentIdList
                "\"PAY_MONEY\" INTEGER NOT NULL ," + // 5: payMoney
                "\"ORDER_MONEY\" INTEGER NOT NULL ," + // 6: orderMoney
                "\"DISCOUNT_MONEY\" INTEGER NOT NULL ," + // 7: discountMoney
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 8: sourceId
                "\"REPEAT_CONFIRM_FLAG\" INTEGER NOT NULL ," + // 9: repeatConfirmFlag
                "\"SMALL_CHANGE\" INTEGER NOT NULL ," + // 10: smallChange
                "\"MONEY_COUPON_MONEY\" INTEGER NOT NULL ," + // 11: moneyCouponMoney
                "\"DISH_COUPON_MONEY\" INTEGER NOT NULL ," + // 12: dishCouponMoney
                "\"POINT_MONEY\" INTEGER NOT NULL ," + // 13: pointMoney
                "\"CUSTOMER_ID\" TEXT);"); // 14: customerId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_PAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberPay entity) {
        // Null fields below are skipped rather than bound, so this reset is what makes a skipped
        // position NULL instead of the value left from the previous entity bound to a reused
        // statement.
        stmt.clearBindings();

        String orderId = entity.getOrderId();
        // A null orderId leaves position 1 NULL, which the NOT NULL primary key rejects, so
        // orderId must be set before an insert.
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
        // Primitive fields are bound on every call; int values such as status widen to long for
        // bindLong.
        stmt.bindLong(2, entity.getMoney());
        stmt.bindLong(3, entity.getStatus());

        java.util.List<Integer> payTypes = entity.getPayTypes();
        if (payTypes != null) {
            // The converter turns the whole list into one string; a null list leaves the column
            // NULL, and readEntity turns that NULL back into a null list.
            stmt.bindString(4, payTypesConverter.convertToDatabaseValue(payTypes));
        }

        java.util.List<Long> paymentIdList = entity.getPaymentIdList();
        if (paymentIdList != null) {
            stmt.bindString(5, paymentIdListConverter.convertToDatabaseValue(paymentIdList));
        }
        stmt.bindLong(6, entity.getPayMoney());
        stmt.bindLong(7, entity.getOrderMoney());
        stmt.bindLong(8, entity.getDiscountMoney());
        stmt.bindLong(9, entity.getSourceId());
        stmt.bindLong(10, entity.getRepeatConfirmFlag());
        stmt.bindLong(11, entity.getSmallChange());
        stmt.bindLong(12, entity.getMoneyCouponMoney());
        stmt.bindLong(13, entity.getDishCouponMoney());
        stmt.bindLong(14, entity.getPointMoney());

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(15, customerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberPay entity) {
        // Same positions and null handling as the DatabaseStatement overload, for the raw Android
        // statement; the two have to be edited together.
        stmt.clearBindings();

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
        stmt.bindLong(2, entity.getMoney());
        stmt.bindLong(3, entity.getStatus());

        java.util.List<Integer> payTypes = entity.getPayTypes();
        if (payTypes != null) {
            stmt.bindString(4, payTypesConverter.convertToDatabaseValue(payTypes));
        }

        java.util.List<Long> paymentIdList = entity.getPaymentIdList();
        if (paymentIdList != null) {
            stmt.bindString(5, paymentIdListConverter.convertToDatabaseValue(paymentIdList));
        }
        stmt.bindLong(6, entity.getPayMoney());
        stmt.bindLong(7, entity.getOrderMoney());
        stmt.bindLong(8, entity.getDiscountMoney());
        stmt.bindLong(9, entity.getSourceId());
        stmt.bindLong(10, entity.getRepeatConfirmFlag());
        stmt.bindLong(11, entity.getSmallChange());
        stmt.bindLong(12, entity.getMoneyCouponMoney());
        stmt.bindLong(13, entity.getDishCouponMoney());
        stmt.bindLong(14, entity.getPointMoney());

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(15, customerId);
        }
    }

    @Override
    protected final void attachEntity(MemberPay entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the base class has attached it; with the
        // one-argument constructor the value passed is null.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block in the cursor; a NULL ORDER_ID yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MemberPay readEntity(Cursor cursor, int offset) {
        MemberPay entity = new MemberPay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MemberPay entity, int offset) {
        // offset is where this entity's columns start in the cursor row; for example, with offset
        // 15 orderId comes from column 15 and customerId from column 29.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMoney(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        // Only the nullable TEXT columns get an isNull check; the NOT NULL INTEGER columns are
        // read directly as primitives.
        entity.setPayTypes(cursor.isNull(offset + 3) ? null : payTypesConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPaymentIdList(cursor.isNull(offset + 4) ? null : paymentIdListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setPayMoney(cursor.getLong(offset + 5));
        entity.setOrderMoney(cursor.getLong(offset + 6));
        entity.setDiscountMoney(cursor.getLong(offset + 7));
        entity.setSourceId(cursor.getInt(offset + 8));
        entity.setRepeatConfirmFlag(cursor.getInt(offset + 9));
        entity.setSmallChange(cursor.getLong(offset + 10));
        entity.setMoneyCouponMoney(cursor.getLong(offset + 11));
        entity.setDishCouponMoney(cursor.getLong(offset + 12));
        entity.setPointMoney(cursor.getLong(offset + 13));
        entity.setCustomerId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MemberPay entity, long rowId) {
        // rowId is not used because the key is the caller-supplied orderId, so the entity's key is
        // returned unchanged.
        return entity.getOrderId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MemberPay entity) {
        if (entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MemberPay entity) {
        // Calls getOrderId on the argument directly, so it needs a non-null entity, whereas getKey
        // returns null for one.
        return entity.getOrderId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Field initializers run while the DAO is constructed, so both converters exist before any
     * bind or read, and a single instance of each serves every entity.
     */
    private final IntegerConverter payTypesConverter = new IntegerConverter();
    private final LongConverter paymentIdListConverter = new LongConverter();
}

/*
 * Maps RotaSummary objects to rows of the ROTA_SUMMARY SQLite table for greenDAO, whose untyped
 * overrides at the top each cast their arguments and forward to a typed helper further down.
 * Writes go through bindRotaSummary, which fills statement parameters 1 to 23, and reads go
 * through readRotaSummary or fillRotaSummary, which take the same 23 columns from a cursor
 * starting at an offset. The column order in createTable, the ordinals in Properties, the bind
 * indexes and the cursor offsets must stay in step: a field at ordinal n is bound at index n + 1
 * and read at offset + n. Most methods, the constructor included, first ask PatchProxy.isSupport
 * and, when it answers true, pass their arguments to PatchProxy.accessDispatch and skip the rest
 * of their body.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;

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
 * Extends the raw AbstractDao, so entities and keys arrive as Object and each override casts them
 * to RotaSummary; the key is the nullable Long localId stored in the _id column.
 */
public class RotaSummaryDao extends AbstractDao {

    /**
     * Static, so a single redirect handle is shared by every instance and is passed to each
     * PatchProxy check below.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ROTA_SUMMARY";
    /**
     * Compiled query for queryByLocalRotaId, built lazily under the instance lock on the first
     * call and reused after that.
     */
    private Query<RotaSummary> rotaSummaryQuery;

    /**
     * Both bindValues overloads forward to the matching bindRotaSummary; an entity that is not a
     * RotaSummary fails at the cast with a ClassCastException.
     */
    @Override
    public void bindValues(SQLiteStatement sQLiteStatement, Object entity) {
        bindRotaSummary(sQLiteStatement, (RotaSummary) entity);
    }

    @Override
    public void bindValues(DatabaseStatement db, Object entity) {
        bindRotaSummary(db, (RotaSummary) entity);
    }

    /**
     * A null entity gives a null key through extractLocalId, whereas hasKey needs a non-null
     * entity.
     */
    @Override
    public Object getKey(Object entity) {
        return extractLocalId((RotaSummary) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasLocalId((RotaSummary) entity);
    }

    /**
     * Builds a new entity from the row; the overload below refills an existing entity in place
     * from the same columns.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readRotaSummary(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillRotaSummary(cursor, (RotaSummary) entity, offset);
    }

    /**
     * The key sits at offset + 0, which matches the _id column and the LocalId property at ordinal
     * 0.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readLocalId(cursor, offset);
    }

    /**
     * After an insert, copies the row id into the entity, so an entity inserted with a null
     * localId ends up holding the generated _id.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return attachLocalId((RotaSummary) entity, rowId);
    }

    /**
     * The super call has to come first in a constructor, so the patch check only runs after
     * AbstractDao has been set up with config and daoSession.
     */
    public RotaSummaryDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "c097b876c747147ba8b37999055d7a79", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "c097b876c747147ba8b37999055d7a79", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        }
    }


    /**
     * Builds a single CREATE TABLE statement with 23 columns and runs it through execSQL;
     * primitive int and long properties both become INTEGER NOT NULL, and String properties become
     * nullable TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "55ce7906486c1dff448a008b73361cbf", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "55ce7906486c1dff448a008b73361cbf", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // With ifNotExists set, calling this on a database that already has the table does nothing instead
        // of failing.
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"ROTA_SUMMARY\" (");
        // When parameter 1 is bound as NULL, AUTOINCREMENT makes SQLite assign a new row id, which
        // attachLocalId then copies back into the entity.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"LOCAL_ROTA_ID\" TEXT,");
        // Adding a column here also needs a Properties entry, a bind index and a cursor read at
        // the same position, or every later column shifts by one.
        sb.append("\"SETTLEMENT_ORDER_COUNT\" INTEGER NOT NULL ,");
        sb.append("\"REFUND_ORDER_COUNT\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_AMOUNT\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_CASH\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_ORDER_AMOUNT\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_ODDMENT\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_AUTO_ODDMENT\" INTEGER NOT NULL ,");
        sb.append("\"TOTAL_DISCOUNT_AMOUNT\" INTEGER NOT NULL ,");
        sb.append("\"REFUNDS_GOODS_NUM\" INTEGER NOT NULL ,");
        sb.append("\"ROTA_ORDER_OPERATOR_ID\" INTEGER NOT NULL ,");
        sb.append("\"ROTA_ORDER_OPERATOR_NAME\" TEXT,");
        sb.append("\"PAY_SUMMARY\" TEXT,");
        sb.append("\"CASH_SUMMARY\" TEXT,");
        sb.append("\"SUMMARY_JSON_VERSION\" INTEGER NOT NULL ,");
        sb.append("\"SUMMARY_TYPE\" INTEGER NOT NULL ,");
        sb.append("\"CREATED_TIME\" INTEGER NOT NULL ,");
        sb.append("\"CREATOR\" INTEGER NOT NULL ,");
        sb.append("\"CREATOR_NAME\" TEXT,");
        sb.append("\"VIP_SUMMARY\" TEXT,");
        sb.append("\"PAY_IN_SUMMARY\" TEXT,");
        sb.append("\"PAY_OUT_SUMMARY\" TEXT);");
        db.execSQL(sb.toString());
    }


    /**
     * Dropping the table also deletes every stored summary row.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bb7fdca068b1dcb47fa829b9c72774cf", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bb7fdca068b1dcb47fa829b9c72774cf", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        // With ifExists set, dropping a missing table does nothing instead of failing.
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"ROTA_SUMMARY\"");
        db.execSQL(sb.toString());
    }

    /**
     * Binds one row for an insert or update; nullable fields are bound only when non-null, so a
     * skipped parameter stays NULL because of clearBindings.
     */
    public final void bindRotaSummary(DatabaseStatement db, RotaSummary entity) {
        if (PatchProxy.isSupport(new Object[]{db, entity}, this, patchRedirect, false, "0c19426f147e7b43eecbedc04ec353f0", 4611686018427387904L, new Class[]{DatabaseStatement.class, RotaSummary.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, entity}, this, patchRedirect, false, "0c19426f147e7b43eecbedc04ec353f0", new Class[]{DatabaseStatement.class, RotaSummary.class}, Void.TYPE);
            return;
        }
        // Without this, a parameter skipped below because its field is null would keep the value
        // bound for the previous entity on a reused statement, since SQLite bindings persist
        // across executions.
        db.clearBindings();
        Long localId = entity.getLocalId();
        // A null localId leaves parameter 1 NULL, so the AUTOINCREMENT key chooses the row id on
        // insert.
        if (localId != null) {
            db.bindLong(1, localId.longValue());
        }
        String localRotaId = entity.getLocalRotaId();
        if (localRotaId != null) {
            db.bindString(2, localRotaId);
        }
        // Example: TotalAmount has ordinal 4 in Properties, so it is bound at index 5 here and
        // read back at offset + 4; int getters widen to long for bindLong.
        db.bindLong(3, entity.getSettlementOrderCount());
        db.bindLong(4, entity.getRefundOrderCount());
        db.bindLong(5, entity.getTotalAmount());
        db.bindLong(6, entity.getTotalCash());
        db.bindLong(7, entity.getTotalOrderAmount());
        db.bindLong(8, entity.getTotalOddment());
        db.bindLong(9, entity.getTotalAutoOddment());
        db.bindLong(10, entity.getTotalDiscountAmount());
        db.bindLong(11, entity.getRefundsGoodsNum());
        db.bindLong(12, entity.getRotaOrderOperatorId());
        String rotaOrderOperatorName = entity.getRotaOrderOperatorName();
        if (rotaOrderOperatorName != null) {
            db.bindString(13, rotaOrderOperatorName);
        }
        String paySummary = entity.getPaySummary();
        if (paySummary != null) {
            db.bindString(14, paySummary);
        }
        String cashSummary = entity.getCashSummary();
        if (cashSummary != null) {
            db.bindString(15, cashSummary);
        }
        db.bindLong(16, entity.getSummaryJsonVersion());
        db.bindLong(17, entity.getSummaryType());
        db.bindLong(18, entity.getCreatedTime());
        db.bindLong(19, entity.getCreator());
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            db.bindString(20, creatorName);
        }
        String vipSummary = entity.getVipSummary();
        if (vipSummary != null) {
            db.bindString(21, vipSummary);
        }
        String payInSummary = entity.getPayInSummary();
        if (payInSummary != null) {
            db.bindString(22, payInSummary);
        }
        String payOutSummary = entity.getPayOutSummary();
        if (payOutSummary != null) {
            db.bindString(23, payOutSummary);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement; any change to one must also be made to the other.
     */
    public final void bindRotaSummary(SQLiteStatement stmt, RotaSummary entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "c0c222c61a35d594991343852718d3e5", 4611686018427387904L, new Class[]{SQLiteStatement.class, RotaSummary.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "c0c222c61a35d594991343852718d3e5", new Class[]{SQLiteStatement.class, RotaSummary.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        String localRotaId = entity.getLocalRotaId();
        if (localRotaId != null) {
            stmt.bindString(2, localRotaId);
        }
        stmt.bindLong(3, entity.getSettlementOrderCount());
        stmt.bindLong(4, entity.getRefundOrderCount());
        stmt.bindLong(5, entity.getTotalAmount());
        stmt.bindLong(6, entity.getTotalCash());
        stmt.bindLong(7, entity.getTotalOrderAmount());
        stmt.bindLong(8, entity.getTotalOddment());
        stmt.bindLong(9, entity.getTotalAutoOddment());
        stmt.bindLong(10, entity.getTotalDiscountAmount());
        stmt.bindLong(11, entity.getRefundsGoodsNum());
        stmt.bindLong(12, entity.getRotaOrderOperatorId());
        String rotaOrderOperatorName = entity.getRotaOrderOperatorName();
        if (rotaOrderOperatorName != null) {
            stmt.bindString(13, rotaOrderOperatorName);
        }
        String paySummary = entity.getPaySummary();
        if (paySummary != null) {
            stmt.bindString(14, paySummary);
        }
        String cashSummary = entity.getCashSummary();
        if (cashSummary != null) {
            stmt.bindString(15, cashSummary);
        }
        stmt.bindLong(16, entity.getSummaryJsonVersion());
        stmt.bindLong(17, entity.getSummaryType());
        stmt.bindLong(18, entity.getCreatedTime());
        stmt.bindLong(19, entity.getCreator());
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(20, creatorName);
        }
        String vipSummary = entity.getVipSummary();
        if (vipSummary != null) {
            stmt.bindString(21, vipSummary);
        }
        String payInSummary = entity.getPayInSummary();
        if (payInSummary != null) {
            stmt.bindString(22, payInSummary);
        }
        String payOutSummary = entity.getPayOutSummary();
        if (payOutSummary != null) {
            stmt.bindString(23, payOutSummary);
        }
    }

    /**
     * A NULL key column becomes a null Long instead of 0, which getLong alone would return for
     * NULL.
     */
    public Long readLocalId(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "7d45ba006a4c6e5c1f2a148ebf033fae", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "7d45ba006a4c6e5c1f2a148ebf033fae", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        int idIndex = offset + 0;
        return cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
    }

    /**
     * Passes all 23 values to the all-argument constructor, whose parameter order must match
     * ordinals 0 to 22; for example, if the row starts at offset 3 in a wider cursor, CREATED_TIME
     * (ordinal 17) is read from column 20.
     */
    public RotaSummary readRotaSummary(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "0eb9ec7bc9bd781ff3a9ce7d8d6dfb6f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, RotaSummary.class)) {
            return (RotaSummary) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "0eb9ec7bc9bd781ff3a9ce7d8d6dfb6f", new Class[]{Cursor.class, Integer.TYPE}, RotaSummary.class);
        }
        // Arguments are read in column order from offset; columns typed int in Properties use
        // getInt and long ones getLong, and only the nullable TEXT and key columns are checked
        // with isNull.
        RotaSummary rotaSummary = new RotaSummary(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.getLong(offset + 4), cursor.getLong(offset + 5), cursor.getLong(offset + 6), cursor.getLong(offset + 7), cursor.getLong(offset + 8), cursor.getLong(offset + 9), cursor.getInt(offset + 10), cursor.getLong(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.getInt(offset + 15), cursor.getInt(offset + 16), cursor.getLong(offset + 17), cursor.getLong(offset + 18), cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        return rotaSummary;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as
     * readRotaSummary, so no field keeps the value it had before.
     */
    public void fillRotaSummary(Cursor cursor, RotaSummary entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "cfae36faf48cf1d339bb193318c31806", 4611686018427387904L, new Class[]{Cursor.class, RotaSummary.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "cfae36faf48cf1d339bb193318c31806", new Class[]{Cursor.class, RotaSummary.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int localIdIndex = offset + 0;
        entity.setLocalId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
        int localRotaIdIndex = offset + 1;
        // Starts as null and is replaced only when column offset + 22 holds a value, which gives
        // the same result as the ternaries used for the other TEXT columns.
        String payOutSummary = null;
        entity.setLocalRotaId(cursor.isNull(localRotaIdIndex) ? null : cursor.getString(localRotaIdIndex));
        // NOT NULL integer columns are read without an isNull check; int properties use getInt and
        // long properties use getLong.
        entity.setSettlementOrderCount(cursor.getInt(offset + 2));
        entity.setRefundOrderCount(cursor.getInt(offset + 3));
        entity.setTotalAmount(cursor.getLong(offset + 4));
        entity.setTotalCash(cursor.getLong(offset + 5));
        entity.setTotalOrderAmount(cursor.getLong(offset + 6));
        entity.setTotalOddment(cursor.getLong(offset + 7));
        entity.setTotalAutoOddment(cursor.getLong(offset + 8));
        entity.setTotalDiscountAmount(cursor.getLong(offset + 9));
        entity.setRefundsGoodsNum(cursor.getInt(offset + 10));
        entity.setRotaOrderOperatorId(cursor.getLong(offset + 11));
        int operatorNameIndex = offset + 12;
        entity.setRotaOrderOperatorName(cursor.isNull(operatorNameIndex) ? null : cursor.getString(operatorNameIndex));
        int paySummaryIndex = offset + 13;
        entity.setPaySummary(cursor.isNull(paySummaryIndex) ? null : cursor.getString(paySummaryIndex));
        int cashSummaryIndex = offset + 14;
        entity.setCashSummary(cursor.isNull(cashSummaryIndex) ? null : cursor.getString(cashSummaryIndex));
        entity.setSummaryJsonVersion(cursor.getInt(offset + 15));
        entity.setSummaryType(cursor.getInt(offset + 16));
        entity.setCreatedTime(cursor.getLong(offset + 17));
        entity.setCreator(cursor.getLong(offset + 18));
        int creatorNameIndex = offset + 19;
        entity.setCreatorName(cursor.isNull(creatorNameIndex) ? null : cursor.getString(creatorNameIndex));
        int vipSummaryIndex = offset + 20;
        entity.setVipSummary(cursor.isNull(vipSummaryIndex) ? null : cursor.getString(vipSummaryIndex));
        int payInSummaryIndex = offset + 21;
        entity.setPayInSummary(cursor.isNull(payInSummaryIndex) ? null : cursor.getString(payInSummaryIndex));
        int payOutSummaryIndex = offset + 22;
        if (!cursor.isNull(payOutSummaryIndex)) {
            payOutSummary = cursor.getString(payOutSummaryIndex);
        }
        entity.setPayOutSummary(payOutSummary);
    }

    /**
     * Returns the same rowId boxed, so the returned key always equals the localId just set on the
     * entity.
     */
    public final Long attachLocalId(RotaSummary entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "e9fa53d155d8b8800bd619b006310b50", 4611686018427387904L, new Class[]{RotaSummary.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "e9fa53d155d8b8800bd619b006310b50", new Class[]{RotaSummary.class, Long.TYPE}, Long.class);
        }
        entity.setLocalId(rowId);
        return Long.valueOf(rowId);
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    public Long extractLocalId(RotaSummary entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "0773e2f3f71834b7d85905d2e9c6fa6a", 4611686018427387904L, new Class[]{RotaSummary.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "0773e2f3f71834b7d85905d2e9c6fa6a", new Class[]{RotaSummary.class}, Long.class);
        } else if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; gives false for an entity with no localId yet, such as one that has
     * never been inserted.
     */
    public boolean hasLocalId(RotaSummary entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "362acdd944f34c91a5fb3500116b4767", 4611686018427387904L, new Class[]{RotaSummary.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "362acdd944f34c91a5fb3500116b4767", new Class[]{RotaSummary.class}, Boolean.TYPE)).booleanValue();
        }
        return entity.getLocalId() != null;
    }

    // The query is built once with a placeholder and re-bound to the given rota id on each call.
    public List<RotaSummary> queryByLocalRotaId(String localRotaId) {
        // The lock makes the null check and the build happen as one step, so concurrent first
        // calls build the query only once.
        synchronized (this) {
            if (this.rotaSummaryQuery == null) {
                QueryBuilder<RotaSummary> queryBuilder = queryBuilder();
                // eq(null) only creates the slot for parameter 0 on LOCAL_ROTA_ID; the real value
                // is set before each run.
                queryBuilder.where(Properties.LocalRotaId.eq((Object) null), new WhereCondition[0]);
                this.rotaSummaryQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy of the query for this thread, so setParameter here does
        // not change the parameter seen by another thread running the same cached query.
        Query<RotaSummary> query = this.rotaSummaryQuery.forCurrentThread();
        query.setParameter(0, localRotaId);
        // Returns every matching row as a list of entities; a rota id with no rows yields an empty
        // list.
        return query.list();
    }

    /**
     * Tells greenDAO that update calls are allowed for this entity type.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Column metadata: each ordinal is the cursor offset and, plus one, the bind index; only
     * LocalId is marked as the primary key, and it maps to _id.
     */
    public static class Properties {
        public static final Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public static final Property LocalRotaId = new Property(1, String.class, "localRotaId", false, "LOCAL_ROTA_ID");
        /**
         * Integer.TYPE and Long.TYPE mark primitive fields, which pair with the NOT NULL columns
         * in createTable; String.class fields pair with nullable TEXT columns.
         */
        public static final Property SettlementOrderCount = new Property(2, Integer.TYPE, "settlementOrderCount", false, "SETTLEMENT_ORDER_COUNT");
        public static final Property RefundOrderCount = new Property(3, Integer.TYPE, "refundOrderCount", false, "REFUND_ORDER_COUNT");
        public static final Property TotalAmount = new Property(4, Long.TYPE, "totalAmount", false, "TOTAL_AMOUNT");
        public static final Property TotalCash = new Property(5, Long.TYPE, "totalCash", false, "TOTAL_CASH");
        public static final Property TotalOrderAmount = new Property(6, Long.TYPE, "totalOrderAmount", false, "TOTAL_ORDER_AMOUNT");
        public static final Property TotalOddment = new Property(7, Long.TYPE, "totalOddment", false, "TOTAL_ODDMENT");
        public static final Property TotalAutoOddment = new Property(8, Long.TYPE, "totalAutoOddment", false, "TOTAL_AUTO_ODDMENT");
        public static final Property TotalDiscountAmount = new Property(9, Long.TYPE, "totalDiscountAmount", false, "TOTAL_DISCOUNT_AMOUNT");
        public static final Property RefundsGoodsNum = new Property(10, Integer.TYPE, "refundsGoodsNum", false, "REFUNDS_GOODS_NUM");
        public static final Property RotaOrderOperatorId = new Property(11, Long.TYPE, "rotaOrderOperatorId", false, "ROTA_ORDER_OPERATOR_ID");
        public static final Property RotaOrderOperatorName = new Property(12, String.class, "rotaOrderOperatorName", false, "ROTA_ORDER_OPERATOR_NAME");
        public static final Property PaySummary = new Property(13, String.class, "paySummary", false, "PAY_SUMMARY");
        public static final Property CashSummary = new Property(14, String.class, "cashSummary", false, "CASH_SUMMARY");
        public static final Property SummaryJsonVersion = new Property(15, Integer.TYPE, "summaryJsonVersion", false, "SUMMARY_JSON_VERSION");
        public static final Property SummaryType = new Property(16, Integer.TYPE, "summaryType", false, "SUMMARY_TYPE");
        public static final Property CreatedTime = new Property(17, Long.TYPE, "createdTime", false, "CREATED_TIME");
        public static final Property Creator = new Property(18, Long.TYPE, "creator", false, "CREATOR");
        public static final Property CreatorName = new Property(19, String.class, "creatorName", false, "CREATOR_NAME");
        public static final Property VipSummary = new Property(20, String.class, "vipSummary", false, "VIP_SUMMARY");
        public static final Property PayInSummary = new Property(21, String.class, "payInSummary", false, "PAY_IN_SUMMARY");
        public static final Property PayOutSummary = new Property(22, String.class, "payOutSummary", false, "PAY_OUT_SUMMARY");
    }
}

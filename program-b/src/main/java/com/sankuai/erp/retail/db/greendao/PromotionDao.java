/*
 * Maps Promotion entities to and from rows of the PROMOTION SQLite table for greenDAO. Scalar
 * fields go straight into INTEGER and TEXT columns. The time limit and the five rule objects are
 * written as TEXT through per-instance converters' toJson and read back with fromJson. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order, id
 * first and STATUS last, so adding or moving a column means changing all of them together. Each
 * method except isEntityUpdateable first asks PatchProxy whether a replacement is registered; if
 * one is, the call is dispatched to it and the method's own body is skipped.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSecondDiscountRule;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSpecialRule;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullReduceRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;
import com.sankuai.erp.retail.business.data.converter.ItemBuyFreeRuleConverter;
import com.sankuai.erp.retail.business.data.converter.ItemSecondDiscountRuleConverter;
import com.sankuai.erp.retail.business.data.converter.ItemSpecialRuleConverter;
import com.sankuai.erp.retail.business.data.converter.OrderFullFreeRuleConverter;
import com.sankuai.erp.retail.business.data.converter.OrderFullReduceRuleConverter;
import com.sankuai.erp.retail.business.data.converter.TimeLimitConverter;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Promotion 表数据库接口
 */
public class PromotionDao extends org.greenrobot.greendao.AbstractDao<Promotion, Long> {
    /**
     * Same name that createTable and dropTable quote in their SQL; the strings are written out
     * separately there, so a rename has to touch all three.
     */
    public static final String TABLENAME = "PROMOTION";
    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class, both static and
     * instance.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These six converter fields are set in the constructor and used by both bindValues overloads
     * and both readEntity methods. Each one turns one nested object into the JSON text stored in
     * its column (toJson) and back again (fromJson).
     */
    private ItemBuyFreeRuleConverter itemBuyFreeConverter;

    private ItemSecondDiscountRuleConverter itemSecondDiscountConverter;

    private ItemSpecialRuleConverter itemSpecialConverter;

    private OrderFullFreeRuleConverter orderFullFreeConverter;

    private OrderFullReduceRuleConverter orderFullReduceConverter;

    private TimeLimitConverter timeLimitConverter;

    /**
     * Properties of entity Promotion.<br/>
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, starting at 0. The boolean marks
         * the primary key, so only id maps to "_id" with true. Positions here must follow the
         * column order in createTable and the cursor offsets read in readEntity.
         */
        public static final Property id = new Property(0, long.class, "id", true, "_id");
        public static final Property tenantId = new Property(1, int.class, "tenantId", false, "TENANT_ID");
        public static final Property creator = new Property(2, int.class, "creator", false, "CREATOR");
        public static final Property createdTime = new Property(3, long.class, "createdTime", false, "CREATED_TIME");
        public static final Property modifier = new Property(4, int.class, "modifier", false, "MODIFIER");
        public static final Property modifiedTime = new Property(5, long.class, "modifiedTime", false, "MODIFIED_TIME");
        public static final Property title = new Property(6, String.class, "title", false, "TITLE");
        public static final Property target = new Property(7, int.class, "target", false, "TARGET");
        public static final Property type = new Property(8, int.class, "type", false, "TYPE");
        /**
         * The nested objects are declared as String properties because the table stores them as
         * converter-produced JSON, not as Java types.
         */
        public static final Property timeLimit = new Property(9, String.class, "timeLimit", false, "TIME_LIMIT");
        public static final Property orderFullReduceRule = new Property(10, String.class, "orderFullReduceRule", false,
                "ORDER_FULL_REDUCE_RULE");
        public static final Property orderFullFreeRule = new Property(11, String.class, "orderFullFreeRule", false,
                "ORDER_FULL_FREE_RULE");
        public static final Property itemSpecialRule = new Property(12, String.class, "itemSpecialRule", false,
                "ITEM_SPECIAL_RULE");
        public static final Property itemBuyFreeRule = new Property(13, String.class, "itemBuyFreeRule", false,
                "ITEM_BUY_FREE_RULE");
        public static final Property itemSecondDiscountRule = new Property(14, String.class, "itemSecondDiscountRule", false,
                "ITEM_SECOND_DISCOUNT_RULE");
        /**
         * Last column, at position 15, which is bind index 16 and cursor offset + 15.
         */
        public static final Property status = new Property(15, int.class, "status", false, "STATUS");
    }


    public PromotionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        // When a patch claims the constructor, accessDispatch runs it and the return skips the
        // converter setup below.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false,
                "b7d4ba4e1605b5a41e2b7f492959d622", 6917529027641081856L,
                new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false,
                    "b7d4ba4e1605b5a41e2b7f492959d622",
                    new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, Void.TYPE);
            return;
        }
        // The converters are assigned only when the constructor's own body runs, that is, when no
        // patch took over above.
        this.timeLimitConverter = new TimeLimitConverter();
        this.orderFullReduceConverter = new OrderFullReduceRuleConverter();
        this.orderFullFreeConverter = new OrderFullFreeRuleConverter();
        this.itemSpecialConverter = new ItemSpecialRuleConverter();
        this.itemBuyFreeConverter = new ItemBuyFreeRuleConverter();
        this.itemSecondDiscountConverter = new ItemSecondDiscountRuleConverter();
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                true, "9377128dd81a22f4e81879d886dbf3a1", 4611686018427387904L,
                new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                    patchRedirect, true, "9377128dd81a22f4e81879d886dbf3a1",
                    new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS \"PROMOTION\"",
        // and an existing table is left alone. With false the prefix is empty and SQLite fails if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives are NOT NULL because bindValues always binds them.
        // TITLE and the six JSON columns are plain TEXT and may hold NULL, which bindValues
        // produces by leaving them unbound.
        db.execSQL("CREATE TABLE " + constraint +
                "\"PROMOTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"CREATOR\" INTEGER NOT NULL ," +
                "\"CREATED_TIME\" INTEGER NOT NULL ," +
                "\"MODIFIER\" INTEGER NOT NULL ," +
                "\"MODIFIED_TIME\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"TARGET\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TIME_LIMIT\" TEXT," +
                "\"ORDER_FULL_REDUCE_RULE\" TEXT," +
                "\"ORDER_FULL_FREE_RULE\" TEXT," +
                "\"ITEM_SPECIAL_RULE\" TEXT," +
                "\"ITEM_BUY_FREE_RULE\" TEXT," +
                "\"ITEM_SECOND_DISCOUNT_RULE\" TEXT," +
                "\"STATUS\" INTEGER NOT NULL );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Static method, so null is passed as the target object and the flag is true, unlike the
        // instance methods below.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "700fbf2c48db75b9f8c99852c3272248", 4611686018427387904L,
                new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                    true, "700fbf2c48db75b9f8c99852c3272248",
                    new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists true this yields DROP TABLE IF EXISTS "PROMOTION", which does nothing when
        // the table is absent. With false SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Promotion entity) {
        // If a patch is registered, it binds the values instead and this body does not run.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false,
                "f4e929055507fb6c41059ec36b43c681", 4611686018427387904L,
                new Class[]{DatabaseStatement.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false,
                    "f4e929055507fb6c41059ec36b43c681", new Class[]{DatabaseStatement.class, Promotion.class},
                    Void.TYPE);
            return;
        }
        // Resets every parameter to NULL before binding. A reused statement therefore cannot carry
        // a previous entity's title or rule JSON into a column whose field is null this time,
        // because null fields below are simply not bound.
        stmt.clearBindings();

        // Bind indices are 1-based, so each is the property position plus one: id (position 0) is
        // index 1 and status (position 15) is index 16.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTenantId());
        stmt.bindLong(3, entity.getCreator());
        stmt.bindLong(4, entity.getCreatedTime());
        stmt.bindLong(5, entity.getModifier());
        stmt.bindLong(6, entity.getModifiedTime());

        String title = entity.getTitle();
        // A null title is skipped, so index 7 keeps the NULL that clearBindings set.
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getTarget());
        stmt.bindLong(9, entity.getType());

        // Each nested object is turned into JSON text only when it is non-null. A null one leaves
        // its index (10 to 15) as NULL, which readEntity later reads back as null.
        TimeLimit timeLimit = entity.getTimeLimit();
        if (timeLimit != null) {
            stmt.bindString(10, timeLimitConverter.toJson(timeLimit));
        }

        OrderFullReduceRule orderFullReduceRule = entity.getOrderFullReduceRule();
        if (orderFullReduceRule != null) {
            stmt.bindString(11, orderFullReduceConverter.toJson(orderFullReduceRule));
        }

        OrderFullFreeRule orderFullFreeRule = entity.getOrderFullFreeRule();
        if (orderFullFreeRule != null) {
            stmt.bindString(12, orderFullFreeConverter.toJson(orderFullFreeRule));
        }

        ItemSpecialRule itemSpecialRule = entity.getItemSpecialRule();
        if (itemSpecialRule != null) {
            stmt.bindString(13, itemSpecialConverter.toJson(itemSpecialRule));
        }

        ItemBuyFreeRule itemBuyFreeRule = entity.getItemBuyFreeRule();
        if (itemBuyFreeRule != null) {
            stmt.bindString(14, itemBuyFreeConverter.toJson(itemBuyFreeRule));
        }

        ItemSecondDiscountRule itemSecondDiscountRule = entity.getItemSecondDiscountRule();
        if (itemSecondDiscountRule != null) {
            stmt.bindString(15, itemSecondDiscountConverter.toJson(itemSecondDiscountRule));
        }
        // Status is a primitive and is always bound, matching the NOT NULL STATUS column.
        stmt.bindLong(16, entity.getStatus());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Promotion entity) {
        // Same binding as the DatabaseStatement overload but on Android's SQLiteStatement. The two
        // bodies must stay identical in index order and null handling.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false,
                "881ba6c2c9977d4cd50243818b24a318", 4611686018427387904L,
                new Class[]{SQLiteStatement.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false,
                    "881ba6c2c9977d4cd50243818b24a318", new Class[]{SQLiteStatement.class, Promotion.class},
                    Void.TYPE);
            return;
        }
        // Needed for the same reason as in the other overload: unbound nullable columns must come
        // out NULL, not stale.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTenantId());
        stmt.bindLong(3, entity.getCreator());
        stmt.bindLong(4, entity.getCreatedTime());
        stmt.bindLong(5, entity.getModifier());
        stmt.bindLong(6, entity.getModifiedTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getTarget());
        stmt.bindLong(9, entity.getType());

        TimeLimit timeLimit = entity.getTimeLimit();
        if (timeLimit != null) {
            stmt.bindString(10, timeLimitConverter.toJson(timeLimit));
        }

        OrderFullReduceRule orderFullReduceRule = entity.getOrderFullReduceRule();
        if (orderFullReduceRule != null) {
            stmt.bindString(11, orderFullReduceConverter.toJson(orderFullReduceRule));
        }

        OrderFullFreeRule orderFullFreeRule = entity.getOrderFullFreeRule();
        if (orderFullFreeRule != null) {
            stmt.bindString(12, orderFullFreeConverter.toJson(orderFullFreeRule));
        }

        ItemSpecialRule itemSpecialRule = entity.getItemSpecialRule();
        if (itemSpecialRule != null) {
            stmt.bindString(13, itemSpecialConverter.toJson(itemSpecialRule));
        }

        ItemBuyFreeRule itemBuyFreeRule = entity.getItemBuyFreeRule();
        if (itemBuyFreeRule != null) {
            stmt.bindString(14, itemBuyFreeConverter.toJson(itemBuyFreeRule));
        }

        ItemSecondDiscountRule itemSecondDiscountRule = entity.getItemSecondDiscountRule();
        if (itemSecondDiscountRule != null) {
            stmt.bindString(15, itemSecondDiscountConverter.toJson(itemSecondDiscountRule));
        }
        stmt.bindLong(16, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Boxes offset into an Integer because PatchProxy receives the arguments as an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false,
                "df41d7163c6b35e69151ca9dc76ed05b", 4611686018427387904L,
                new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect,
                    false, "df41d7163c6b35e69151ca9dc76ed05b", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // The key is the first column of this entity's part of the row. With offset 3, the id is
        // read from cursor column 3.
        return cursor.getLong(offset + 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Promotion readEntity(Cursor cursor, int offset) {
        // A registered patch builds and returns the entity itself, and its result is cast to
        // Promotion.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false,
                "9170b8c6c7e9552c682d8af7725b2ba3", 4611686018427387904L,
                new Class[]{Cursor.class, Integer.TYPE}, Promotion.class)) {
            return (Promotion) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect
                    ,
                    false, "9170b8c6c7e9552c682d8af7725b2ba3", new Class[]{Cursor.class, Integer.TYPE},
                    Promotion.class);
        }
        // Cursor offsets are 0-based, each equal to the property position, and the arguments must
        // follow the Promotion constructor's parameter order. With offset 0, TITLE is read from
        // column 6 and STATUS from column 15. With offset 10, they come from columns 16 and 25.
        // Each nullable column is checked with isNull first, so NULL gives null rather than a
        // converter call on a null string.
        Promotion entity = new Promotion(
                cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : timeLimitConverter.fromJson(cursor
                        .getString(offset + 9)),
                cursor.isNull(offset + 10) ? null : orderFullReduceConverter.fromJson(cursor
                        .getString(offset + 10)),
                cursor.isNull(offset + 11) ? null : orderFullFreeConverter.fromJson(cursor
                        .getString(offset + 11)),
                cursor.isNull(offset + 12) ? null : itemSpecialConverter.fromJson(cursor
                        .getString(offset + 12)),
                cursor.isNull(offset + 13) ? null : itemBuyFreeConverter.fromJson(cursor
                        .getString(offset + 13)),
                cursor.isNull(offset + 14) ? null : itemSecondDiscountConverter.fromJson(cursor
                        .getString(offset + 14)),
                cursor.getInt(offset + 15)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Promotion entity, int offset) {
        // A registered patch fills the entity instead, and the setters below are skipped.
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false,
                "b789c3fa259d4f5b57bba3ede15f7963", 4611686018427387904L,
                new Class[]{Cursor.class, Promotion.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false,
                    "b789c3fa259d4f5b57bba3ede15f7963",
                    new Class[]{Cursor.class, Promotion.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Refills an existing instance in place instead of building a new one. It uses the same
        // columns and offsets as the other readEntity, so both must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTenantId(cursor.getInt(offset + 1));
        entity.setCreator(cursor.getInt(offset + 2));
        entity.setCreatedTime(cursor.getLong(offset + 3));
        entity.setModifier(cursor.getInt(offset + 4));
        entity.setModifiedTime(cursor.getLong(offset + 5));
        // NULL TEXT becomes a null title. The rule columns below follow the same rule and only
        // reach fromJson when they hold a value.
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTarget(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setTimeLimit(cursor.isNull(offset + 9) ? null : timeLimitConverter.fromJson(cursor
                .getString(offset + 9)));
        entity.setOrderFullReduceRule(cursor.isNull(offset + 10) ? null : orderFullReduceConverter.fromJson(cursor
                .getString(offset + 10)));
        entity.setOrderFullFreeRule(cursor.isNull(offset + 11) ? null : orderFullFreeConverter.fromJson(cursor
                .getString(offset + 11)));
        entity.setItemSpecialRule(cursor.isNull(offset + 12) ? null : itemSpecialConverter.fromJson(cursor
                .getString(offset + 12)));
        entity.setItemBuyFreeRule(cursor.isNull(offset + 13) ? null : itemBuyFreeConverter.fromJson(cursor
                .getString(offset + 13)));
        entity.setItemSecondDiscountRule(cursor.isNull(offset + 14) ? null : itemSecondDiscountConverter.fromJson
                (cursor.getString(offset + 14)));
        // Status is read last, from offset + 15, to match its bind index 16.
        entity.setStatus(cursor.getInt(offset + 15));
    }

    @Override
    public final Long updateKeyAfterInsert(Promotion entity, long rowId) {
        // A registered patch supplies the key to return, and the entity is left to it.
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false,
                "c2ec0049436032d0c7ca65724deb9723", 4611686018427387904L,
                new Class[]{Promotion.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false,
                    "c2ec0049436032d0c7ca65724deb9723", new Class[]{Promotion.class, Long.TYPE}, Long.class);
        }
        // Copies the SQLite row id of the new row into the entity. For rowId 42 the entity's id
        // becomes 42, and 42 is returned, boxed, as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Promotion entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false,
                "3b3790425671ce3eae9639e0e4355e26", 4611686018427387904L, new Class[]{Promotion.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false,
                    "3b3790425671ce3eae9639e0e4355e26", new Class[]{Promotion.class}, Long.class);
        }
        // A null entity yields a null key instead of throwing. Otherwise the entity's id is
        // returned as a Long.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Promotion entity) {
        // Only a registered patch can give an answer here; without one the method falls through to
        // the throw.
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false,
                "7431b552675cd5d65569dbdeb581d231", 4611686018427387904L, new Class[]{Promotion.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false,
                    "7431b552675cd5d65569dbdeb581d231", new Class[]{Promotion.class}, Boolean.TYPE);
        }
        // Every call that reaches this line throws, whatever the entity's id is, so callers cannot
        // use hasKey to test this entity for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns the constant true with no patch check, declaring that Promotion rows may be
        // updated through this DAO.
        return true;
    }

}

/*
 * Maps ScalesGoods entities to rows of the SCALES_GOODS table, which hold a scales id, a status
 * flag, a goods id and user info text, through greenDAO's AbstractDao. The schema SQL, statement
 * binding and cursor reading all follow one column order fixed by Properties, and the row id of an
 * insert is copied back into the entity as its key. queryByScalesId builds one shared
 * parameterized query on first use under a lock, then runs a per-thread copy of it with the
 * requested id. Apart from isEntityUpdateable and queryByScalesId, each method first asks
 * PatchProxy whether the call is redirected, and if it is, accessDispatch replaces the body.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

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
 * 提供对SCALES_GOODS表的数据库存储操作
 */
public class ScalesGoodsDao extends AbstractDao<ScalesGoods, Long> {

    /**
     * PatchProxy reads this static field on every guarded call to decide whether that method is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    
    public static final String TABLENAME = "SCALES_GOODS";

    public static class Properties {
       /**
        * Each Property gives the ordinal, Java type, field name, primary-key flag and column name;
        * the ordinal is the column's position in CREATE TABLE and its cursor offset, and the
        * ordinal plus one is its statement parameter.
        */
       public final static Property id = new Property(0, Long.class, "id", true, "_id");
       public final static Property scalesId = new Property(1, Long.class, "scalesId", false, "SCALES_ID");
       /**
        * status is a primitive boolean, which is why its column is INTEGER NOT NULL and why
        * bindValues always binds it, while the Long and String fields may be left NULL.
        */
       public final static Property status = new Property(2, boolean.class, "status", false, "STATUS");
       public final static Property goodsId = new Property(3, Long.class, "goodsId", false, "GOODS_ID");
        /**
         * userInfo has ordinal 4, so it is parameter 5 in bindValues and offset+4 in readEntity. A
         * new column would need the next ordinal and matching changes in createTable, both
         * bindValues overloads and readEntity.
         */
        public final static Property userInfo = new Property(4, String.class, "userInfo", false, "USER_INFO");
    }


    /**
     * Built once by queryByScalesId and then shared; callers only run per-thread copies of it,
     * never this instance.
     */
    private Query<ScalesGoods> scalesQuery;

    public ScalesGoodsDao(DaoConfig config, DaoSession2 daoSession) {
        // Only the base class receives the session here; this DAO keeps no session field and does
        // not override attachEntity.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "e881dfde44083b37cdc39eaa7b9c1d3a", 6917529027641081856L, new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "e881dfde44083b37cdc39eaa7b9c1d3a", new Class[]{DaoConfig.class, DaoSession2.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     * db：数据库, ifNotExists：如果表不存在时创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "dbcc28f5047f59931b7bdc7c18748d1f", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "dbcc28f5047f59931b7bdc7c18748d1f", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "SCALES_GOODS"
            // (...), so an existing table is left as it is instead of causing an error.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // STATUS is the only NOT NULL column; rows written through bindValues always satisfy
            // it, because status is always bound as 0 or 1.
            db.execSQL("CREATE TABLE " + constraint + "\"SCALES_GOODS\" (" + //
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"SCALES_ID\" INTEGER," + // 1: "scalesId"
                    "\"STATUS\" INTEGER NOT NULL ," + // 2: "status"
                    "\"GOODS_ID\" INTEGER," + // 3: "goodsId"
                "\"USER_INFO\" TEXT);"); // 4: "userInfo"


        }
    }

    /**
     * Drops the underlying database table.
     * db：数据库, ifExists：仅在表存在时删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c1736c32b3f9868ac0ff4a68e709a2b8", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c1736c32b3f9868ac0ff4a68e709a2b8", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // ifExists true gives DROP TABLE IF EXISTS "SCALES_GOODS", which succeeds when the
            // table is absent; with false, a missing table makes execSQL fail.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALES_GOODS\"";
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ScalesGoods entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "3b7b2c0a2de308d7f068af23292fef30", 4611686018427387904L, new Class[]{DatabaseStatement.class, ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "3b7b2c0a2de308d7f068af23292fef30", new Class[]{DatabaseStatement.class, ScalesGoods.class}, Void.TYPE);
        } else {
            // Cleared parameters are NULL, so each null Long or String skipped below is stored as
            // NULL and does not keep a value bound for an earlier entity on the same statement.
            stmt.clearBindings();
            Long id = entity.getId();
            if (null != id) {
                stmt.bindLong(1, id);
            }
            Long scalesId = entity.getScalesId();
            if (null != scalesId) {
                stmt.bindLong(2, scalesId);//scalesID
            }
            // The boolean is stored as an integer, e.g. status true binds 1 and false binds 0; it
            // is bound without a null check because the STATUS column rejects NULL.
            stmt.bindLong(3, entity.getStatus()? 1:0);//status
            Long goodsId = entity.getGoodsId();
            if (null != goodsId) {
                stmt.bindLong(4, goodsId);//goodsId
            }
            String userInfo = entity.getUserInfo();
            if (null != userInfo) {
                stmt.bindString(5, userInfo);
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ScalesGoods entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "aec45e4fc08cc58962aa3c18dfb2253f", 4611686018427387904L, new Class[]{SQLiteStatement.class, ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "aec45e4fc08cc58962aa3c18dfb2253f", new Class[]{SQLiteStatement.class, ScalesGoods.class}, Void.TYPE);
        } else {
            // Binds the same values at the same positions as the DatabaseStatement overload, for
            // callers that pass an Android SQLiteStatement; both must change together.
            stmt.clearBindings();
            Long id = entity.getId();
            if (null != id) {
                stmt.bindLong(1, id);
            }
            Long scalesId = entity.getScalesId();
            if (null != scalesId) {
                stmt.bindLong(2, scalesId);//scalesID
            }
            stmt.bindLong(3, entity.getStatus() ? 1 : 0);//status
            Long goodsId = entity.getGoodsId();
            if (null != goodsId) {
                stmt.bindLong(4, goodsId);//GoodsId
            }
            String userInfo = entity.getUserInfo();
            if (null != userInfo) {
                stmt.bindString(5, userInfo);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5fecfd0490914bb805cda1054798dde2", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5fecfd0490914bb805cda1054798dde2", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        } else {
            // offset is where this entity's columns begin in the cursor, and _id comes first; a
            // NULL _id becomes null.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }

    @Override
    public ScalesGoods readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "3330750906519f3a8d8d33dea3c35651", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, ScalesGoods.class)) {
            return (ScalesGoods) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "3330750906519f3a8d8d33dea3c35651", new Class[]{Cursor.class, Integer.TYPE}, ScalesGoods.class);
        } else {
            // Creates an empty ScalesGoods and fills it through the three-argument readEntity, so
            // the column reading is kept in one place.
            ScalesGoods entity = new ScalesGoods();
            readEntity(cursor, entity, offset);
            return entity;
        }
    }

    @Override
    public void readEntity(Cursor cursor, ScalesGoods entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "22af86432b019008b086b952d3fe598e", 4611686018427387904L, new Class[]{Cursor.class, ScalesGoods.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "22af86432b019008b086b952d3fe598e", new Class[]{Cursor.class, ScalesGoods.class, Integer.TYPE}, Void.TYPE);
        } else {
            // With offset 0 the columns _id, SCALES_ID, STATUS, GOODS_ID and USER_INFO are read
            // from positions 0 to 4; with a higher offset every position moves by the same amount.
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
            entity.setScalesId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // scalesId
            // getShort reads the 0 or 1 written by bindValues, and any nonzero value becomes true;
            // there is no isNull check because STATUS is NOT NULL.
            entity.setStatus(cursor.getShort(offset + 2) != 0); // status
            entity.setGoodsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)); // goodsId
            entity.setUserInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // userInfo
        }
    }

    @Override
    public final Long updateKeyAfterInsert(ScalesGoods entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "4a0bc35398f8ee59e20284a97c636321", 4611686018427387904L, new Class[]{ScalesGoods.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "4a0bc35398f8ee59e20284a97c636321", new Class[]{ScalesGoods.class, Long.TYPE}, Long.class);
        } else {
            // rowId is the id SQLite gave the new row, e.g. 12, and it becomes both the entity's
            // id and the returned key.
            entity.setId(rowId);
            return rowId;
        }
    }

    @Override
    public Long getKey(ScalesGoods entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "6e3c638fe8c0fa18d88e3279cd0b9cfa", 4611686018427387904L, new Class[]{ScalesGoods.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "6e3c638fe8c0fa18d88e3279cd0b9cfa", new Class[]{ScalesGoods.class}, Long.class);
        } else {
            // A null entity gives a null key rather than an exception.
            if (entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean hasKey(ScalesGoods entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "24c95ba1fd5696644fc74bf66fd79b53", 4611686018427387904L, new Class[]{ScalesGoods.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "24c95ba1fd5696644fc74bf66fd79b53", new Class[]{ScalesGoods.class}, Boolean.TYPE);
        } else {
            // True once an id is present, whether set by the caller or after an insert; the entity
            // must not be null here.
            return entity.getId() != null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 按scalesId查询对应的ScalesGoods列表
     */
    public List<ScalesGoods> queryByScalesId(Long spuId) {
        // Locking on the DAO means concurrent first calls build scalesQuery only once, and no
        // thread sees it half assigned.
        synchronized (this) {
            if (scalesQuery == null) {
                QueryBuilder<ScalesGoods> queryBuilder = queryBuilder();
                /**
                 * 通过where函数来设置where语句后面的条件，参数在查询时再赋值
                 */
                queryBuilder.where(Properties.scalesId.eq((Object) null), new WhereCondition[0]);
                scalesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a Query for the calling thread, so setting the parameter below
        // does not change what another thread running the same shared query sees.
        Query<ScalesGoods> query = scalesQuery.forCurrentThread();
        /**
         * 给查询语句中where后面预留的条件参数赋值
         */
        query.setParameter(0, spuId);
        // Returns every row whose SCALES_ID equals the given id: passing 7 gives all ScalesGoods
        // with scalesId 7, or an empty list when none match.
        return query.list();
    }
}

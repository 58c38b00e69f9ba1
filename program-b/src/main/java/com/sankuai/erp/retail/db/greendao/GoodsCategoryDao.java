/*
 * Maps GoodsCategory objects to and from rows of the GOODS_CATEGORY SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's column position, and createTable, both
 * bindValues methods and readEntity must all follow that same order. Writes pass through
 * bindValues, reads through readKey and readEntity, and after an insert updateKeyAfterInsert
 * copies the new row id into the entity. Most methods first ask Robust's PatchProxy whether a
 * replacement is registered in patchRedirect; if so, they dispatch there and skip their own body.
 * findChildren builds one shared query on first use and gives each thread its own copy.
 */
package com.sankuai.erp.retail.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * DAO for table "GOODS_CATEGORY".
*/
public class GoodsCategoryDao extends org.greenrobot.greendao.AbstractDao<GoodsCategory, Long> {

    /**
     * Shared by every method of this class: each PatchProxy.isSupport call below receives it to
     * decide whether to dispatch elsewhere instead of running the local body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * createTable and dropTable spell out the same table name literally in their SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "GOODS_CATEGORY";

    /**
     * Properties of entity GoodsCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, used by bindValues as position plus one and
         * by readEntity as offset plus position. The true flag marks _id as the primary key, and
         * the boxed Long lets it stay null before insert.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property parentIdProperty = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property nameProperty = new Property(2, String.class, "name", false, "NAME");
        /**
         * The primitive int, boolean and long properties map to NOT NULL columns in createTable,
         * while the boxed Long and String properties allow NULL.
         */
        public final static Property levelProperty = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property leafProperty = new Property(4, boolean.class, "leaf", false, "LEAF");
        public final static Property idPathProperty = new Property(5, String.class, "idPath", false, "ID_PATH");
        public final static Property namePathProperty = new Property(6, String.class, "namePath", false, "NAME_PATH");
        public final static Property rankProperty = new Property(7, long.class, "rank", false, "RANK");
        public final static Property visibleProperty = new Property(8, boolean.class, "visible", false, "VISIBLE");
        public final static Property createdTimeProperty = new Property(9, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property modifiedTimeProperty = new Property(10, long.class, "modifiedTime", false, "MODIFIED_TIME");
        /**
         * findChildren sorts by this column. At position 11 it is bound as parameter 12 and read
         * from cursor column offset + 11.
         */
        public final static Property serverOrderProperty = new Property(11, long.class, "serverOrder", false, "SERVER_ORDER");
    }

    /**
     * Kept so that attachEntity can hand it to each entity. It is assigned only in the
     * constructor's non-redirected branch.
     */
    private DaoSession2 daoSession;

    /**
     * Built once, on the first findChildren call, under this object's lock. All threads then reuse
     * it, each through its own forCurrentThread copy.
     */
    private Query<GoodsCategory> childrenQuery;

    public GoodsCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
        // If a redirect is registered for the constructor, it runs instead of the field assignment
        // below; super has already run either way.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "ea498f21e7ecbdcb7df85787746d5ac3", 6917529027641081856L, new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "ea498f21e7ecbdcb7df85787746d5ac3", new Class[]{org.greenrobot.greendao.internal.DaoConfig.class, DaoSession2.class}, Void.TYPE);
        } else {
            this.daoSession = daoSession;
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "b07682b5b65d8ca3ac5d59984f26b453", 4611686018427387904L, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "b07682b5b65d8ca3ac5d59984f26b453", new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GOODS_CATEGORY"
        // ..., so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // The column order here must match the Properties positions. Declaring _id as INTEGER
        // PRIMARY KEY makes it an alias of SQLite's rowid, which updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL\" INTEGER NOT NULL ," + // 3: level
                "\"LEAF\" INTEGER NOT NULL ," + // 4: leaf
                "\"ID_PATH\" TEXT," + // 5: idPath
                "\"NAME_PATH\" TEXT," + // 6: namePath
                "\"RANK\" INTEGER NOT NULL ," + // 7: rank
                "\"VISIBLE\" INTEGER NOT NULL ," + // 8: visible
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 9: createdTime
                "\"MODIFIED_TIME\" INTEGER NOT NULL ," + // 10: modifiedTime
                "\"SERVER_ORDER\" INTEGER NOT NULL );"); // 11: serverOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "b5d60ce0157cc6f4f24605d8a7b3f328", 4611686018427387904L, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "b5d60ce0157cc6f4f24605d8a7b3f328", new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GoodsCategory entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "5360f0050da41f397e8fc252f985e8a5", 4611686018427387904L, new Class[]{DatabaseStatement.class, GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "5360f0050da41f397e8fc252f985e8a5", new Class[]{DatabaseStatement.class, GoodsCategory.class}, Void.TYPE);
            return;
        }
        // The statement can be reused across entities. Clearing it first means any null field
        // below stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameters are 1-based, one above each Properties position. A null id is left unbound,
        // so SQLite assigns a rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLevel());
        // Booleans are stored as 1 or 0, and readEntity turns them back into booleans with a
        // non-zero test.
        stmt.bindLong(5, entity.getLeaf() ? 1L: 0L);
 
        String idPath = entity.getIdPath();
        if (idPath != null) {
            stmt.bindString(6, idPath);
        }
 
        String namePath = entity.getNamePath();
        if (namePath != null) {
            stmt.bindString(7, namePath);
        }
        // Primitive fields are bound without a null check because their columns are NOT NULL.
        stmt.bindLong(8, entity.getRank());
        stmt.bindLong(9, entity.getVisible() ? 1L: 0L);
        stmt.bindLong(10, entity.getCreatedTime());
        stmt.bindLong(11, entity.getModifiedTime());
        stmt.bindLong(12, entity.getServerOrder());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, GoodsCategory entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "7966c9f01f54c1a44cce3c87b5dca9a6", 4611686018427387904L, new Class[]{SQLiteStatement.class, GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "7966c9f01f54c1a44cce3c87b5dca9a6", new Class[]{SQLiteStatement.class, GoodsCategory.class}, Void.TYPE);
            return;
        }
        // This does the same binding as the DatabaseStatement overload, for the platform
        // SQLiteStatement type. The two overloads must keep the same parameter order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getLeaf() ? 1L: 0L);
 
        String idPath = entity.getIdPath();
        if (idPath != null) {
            stmt.bindString(6, idPath);
        }
 
        String namePath = entity.getNamePath();
        if (namePath != null) {
            stmt.bindString(7, namePath);
        }
        stmt.bindLong(8, entity.getRank());
        stmt.bindLong(9, entity.getVisible() ? 1L: 0L);
        stmt.bindLong(10, entity.getCreatedTime());
        stmt.bindLong(11, entity.getModifiedTime());
        stmt.bindLong(12, entity.getServerOrder());
    }

    @Override
    public final void attachEntity(GoodsCategory entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "c712a930974dc836163b901afb68b7f2", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "c712a930974dc836163b901afb68b7f2", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        // The base class handles the entity first; only then does the entity receive this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "9ec2c1569efc913f51f03ff961864728", 4611686018427387904L, new Class[]{Cursor.class, int.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "9ec2c1569efc913f51f03ff961864728", new Class[]{Cursor.class, int.class}, Long.class);
        } else {
            // Column offset + 0 holds _id. A NULL there yields a null key rather than 0.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }
    
    /** @inheritdoc */
    @Override
    public GoodsCategory readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "195d9e58cf8a9bceff6b5fc6307f54ce", 4611686018427387904L, new Class[]{Cursor.class, int.class}, GoodsCategory.class)) {
            return (GoodsCategory) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "195d9e58cf8a9bceff6b5fc6307f54ce", new Class[]{Cursor.class, int.class}, GoodsCategory.class);
        } else {
            // A fresh entity is filled by the three-argument overload, so the column decoding
            // lives in one place.
            GoodsCategory entity = new GoodsCategory();
            readEntity(cursor, entity, offset);
            return entity;
        }
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsCategory entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "f2106f516045ede954bbbc9b3dde55c9", 4611686018427387904L, new Class[]{Cursor.class, GoodsCategory.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "f2106f516045ede954bbbc9b3dde55c9", new Class[]{Cursor.class, GoodsCategory.class, int.class}, Void.TYPE);
            return;
        }
        // offset lets the entity start at any column of the row; for example, with offset 3,
        // parentId is read from column 4. Nullable columns are checked with isNull because getLong
        // would return 0 for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        // Any non-zero stored value reads back as true, matching the 1 or 0 written by bindValues.
        entity.setLeaf(cursor.getShort(offset + 4) != 0);
        entity.setIdPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNamePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRank(cursor.getLong(offset + 7));
        entity.setVisible(cursor.getShort(offset + 8) != 0);
        entity.setCreatedTime(cursor.getLong(offset + 9));
        entity.setModifiedTime(cursor.getLong(offset + 10));
        entity.setServerOrder(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GoodsCategory entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "d625f1f20eaa125f35d6245cb981b30b", 4611686018427387904L, new Class[]{GoodsCategory.class, long.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "d625f1f20eaa125f35d6245cb981b30b", new Class[]{GoodsCategory.class, long.class}, Long.class);
        } else {
            // Because _id aliases the rowid, the row id returned by the insert becomes the
            // entity's key; for example, an insert that yields row 42 sets id 42.
            entity.setId(rowId);
            return rowId;
        }
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GoodsCategory entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "2ec723285142060ff1aa137ea535517d", 4611686018427387904L, new Class[]{GoodsCategory.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "2ec723285142060ff1aa137ea535517d", new Class[]{GoodsCategory.class}, Long.class);
        } else {
            // A null entity gives a null key here, whereas hasKey reads the id directly from the
            // entity.
            if(entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(GoodsCategory entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "51f0e6cbbd2ab9be581f1680e65d5275", 4611686018427387904L, new Class[]{GoodsCategory.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "51f0e6cbbd2ab9be581f1680e65d5275", new Class[]{GoodsCategory.class}, Boolean.TYPE)).booleanValue();
        } else {
            // True only once an id is set, either by the caller or by updateKeyAfterInsert after
            // an insert.
            return entity.getId() != null;
        }
    }

    /** Loads the categories whose parent id is the given id, ordered by server order. */
    public List<GoodsCategory> findChildren(Long idNullable) {
        // The lock lets only one thread build childrenQuery; later calls find it set and skip the
        // builder.
        synchronized (this) {
            if (childrenQuery == null) {
                QueryBuilder<GoodsCategory> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which each call replaces with
                // idNullable before listing.
                queryBuilder.where(Properties.parentIdProperty.eq((Object) null), new WhereCondition[0]);
                // T is the alias greenDAO gives the entity table in built queries, so this raw
                // clause refers to this table's SERVER_ORDER column.
                queryBuilder.orderRaw("T.'SERVER_ORDER' ASC");
                childrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter here
        // cannot change the query another thread is running.
        Query<GoodsCategory> query = childrenQuery.forCurrentThread();
        query.setParameter(0, idNullable);
        return query.list();
    }

}

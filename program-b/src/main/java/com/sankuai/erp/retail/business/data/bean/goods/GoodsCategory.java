package com.sankuai.erp.retail.business.data.bean.goods;

import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.GoodsCategoryDao;
import com.sankuai.erp.retail.db.greendao.GoodsDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Node of the category tree, and the entity behind both its table and its relations. Two instances
 * are equal when their ids are equal, so an instance should get its id before it is compared,
 * hashed or put in a hash-based collection.
 */
public class GoodsCategory implements Serializable {
    /**
     * 分类默认根节点的id
     */
    public static final long TOP_LEVEL_ID = 0;
    public static final long NO_ID = -1;
    /**
     * 全部分类的id
     */
    public static final long ALL_ID = -2;
    /**
     * 商品分类名称的最大字符数量
     */
    public static final int NAME_MAX_LENGTH = 50;
    private static final long serialVersionUID = 3420913397775198521L;

    private Long id;

    /**
     * 父类别id
     */
    private Long parentId;

    /**
     * 类别名称
     */
    private String name;

    /**
     * 类别等级
     */
    private int level;

    /**
     * 是否叶子节点
     */
    private boolean leaf;

    /**
     * 层级分类id路径
     */
    private String idPath;

    /**
     * 层级分类名称路径
     */
    private String namePath;

    /**
     * 同级别下先后顺序
     */
    private long rank;

    /**
     * 分类是否可见
     */
    private boolean visible;

    /**
     * 分类创建时间
     */
    private long createdTime;

    /**
     * 分类修改时间
     */
    private long modifiedTime;

    /**
     * 分类服务端顺序
     */
    private long serverOrder;

    /**
     * 父节点
     */
    private GoodsCategory parent;

    /**
     * 子节点
     */
    private List<GoodsCategory> children;

    /**
     * 商品列表
     */
    private List<Goods> goodsList;

    /**
     * Used to resolve relations
     */
    private transient DaoSession2 daoSession;

    /**
     * Used for active entity operations.
     */
    private transient GoodsCategoryDao myDao;

    /**
     * The parentId that parent was last loaded for; getParent reloads whenever parentId no longer
     * matches it.
     */
    private transient Long parent__resolvedKey;

    public GoodsCategory() {
        super();

    }

    @Override
    public boolean equals(final Object value) {
        if (value == null) {
            // A null argument falls through to Object.equals, which returns false.
            return super.equals(value);
        }

        if (value instanceof GoodsCategory) {
            GoodsCategory use = (GoodsCategory) value;

            // Only the id is compared. A null id on this instance throws NullPointerException; a
            // null id on the other makes the result false.
            return this.getId().equals(use.getId());
        } else {
            return super.equals(value);
        }
    }

    @Override
    public int hashCode() {

        // Must agree with equals, so it uses the id alone and throws when the id is null.
        return getId().hashCode();
    }

    /**
     * 对象和数据库失去关联后，初始化关系列表，避免访问时因没有DAO而抛出异常
     */
    public void fixDetachedFromDao() {
        // Drops any loaded relations for empty lists, so the getters return them instead of
        // needing a session. Children and goods stay empty until the matching reset method is
        // called.
        children = new ArrayList<>();
        goodsList = new ArrayList<>();

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getNamePath() {
        return namePath;
    }

    public void setNamePath(String namePath) {
        this.namePath = namePath;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getServerOrder() {
        return serverOrder;
    }

    public void setServerOrder(long serverOrder) {
        this.serverOrder = serverOrder;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public GoodsCategory getParent() {
        Long __key = this.parentId;

        // A null parentId never matches, because the resolved key starts as null. Each call then
        // asks the DAO again.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;

            if (daoSession == null) {

                throw new DaoException("Entity is detached from DAO context");
            }

            GoodsCategory parentNew = daoSession.getGoodsCategoryDao().load(__key);

            // The query runs outside the lock. Only the pair of assignments is locked, so parent
            // and its key are always set together.
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }

        return parent;
    }

    /**
     * To-one relationship, set
     */
    public void setParent(GoodsCategory parent) {
        synchronized (this) {
            this.parent = parent;
            // parentId and the resolved key follow the given object, so the next getParent returns
            // it without a query.
            parentId = (parent == null) ? null : parent.getId();
            parent__resolvedKey = parentId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<GoodsCategory> getChildren() {
        if (children == null) {
            DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            GoodsCategoryDao targetDao = daoSession.getGoodsCategoryDao();

            // Loaded outside the lock. The second null check keeps the first list stored when two
            // threads load at once; the later result is discarded.
            List<GoodsCategory> childrenNew = targetDao.findChildren(id);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }

        }

        return children;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChildren() {
        // The next getChildren queries again, which throws if the session has been detached by
        // then.
        children = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Goods> getGoodsList() {
        if (goodsList == null) {
            DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {

                throw new DaoException("Entity is detached from DAO context");
            }

            GoodsDao targetDao = daoSession.getGoodsDao();

            // Same pattern as getChildren: the query runs unlocked and the first stored list wins.
            List<Goods> goodsListNew = targetDao.queryByCategoryId(id);
            synchronized (this) {
                if (goodsList == null) {
                    goodsList = goodsListNew;
                }
            }
        }

        return goodsList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGoodsList() {
        goodsList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so an unattached entity cannot be deleted,
        // refreshed or updated.
        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");
        }

        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");
        }

        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {

            throw new DaoException("Entity is detached from DAO context");
        }

        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession2 daoSession) {
        this.daoSession = daoSession;

        // Passing null detaches the entity. Unresolved relations and delete, refresh and update
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getGoodsCategoryDao() : null;
    }
}

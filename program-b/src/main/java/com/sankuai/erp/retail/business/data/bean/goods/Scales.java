/*
 * Database entity for one barcode scale. Its ScalesGoods rows are loaded lazily through the
 * DaoSession2 attached by __setDaoSession. Reading that list, and calling delete, refresh or
 * update, throws DaoException until a session has been attached.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.ScalesDao;
import com.sankuai.erp.retail.db.greendao.ScalesGoodsDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * 条码秤，对应表SCALES（见ScalesDao）；秤上的商品是ScalesGoods，按scalesId关联
 */
public class Scales {

    private Long id;

    /**
     * 秤的IP
     */
    private String ip;

    /**
     * 秤的名称
     */
    private String name;

    private List<ScalesGoods> scalesGoodsList;

    /**
     * Used to resolve relations
     */
    private transient DaoSession2 daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ScalesDao myDao;

    public Scales() {
    }

    public Scales(Long id, String ip, String name) {
        this.id = id;
        this.ip = ip;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access (and after calling resetScalesGoodsList).
     */
    public List<ScalesGoods> getScalesGoodsList() {
        // The query runs outside the lock, and its result is installed only if the list is still
        // null. Two threads may both query, but only the first result is kept, and that cached
        // list is returned until resetScalesGoodsList clears it.
        if (scalesGoodsList == null) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ScalesGoodsDao targetDao = daoSession.getScalesGoodsDao();
            List<ScalesGoods> scalesGoodsListNew = targetDao.queryByScalesId(id);
            synchronized (this) {
                if (scalesGoodsList == null) {
                    scalesGoodsList = scalesGoodsListNew;
                }
            }
        }
        return scalesGoodsList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetScalesGoodsList() {
        // Synchronized on the same monitor as the install step in getScalesGoodsList, so a reset
        // cannot interleave with storing a freshly queried list.
        scalesGoodsList = null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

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
        // Passing null detaches the entity: both the relation lookup and the active operations
        // then throw.
        myDao = daoSession != null ? daoSession.getScalesDao() : null;
    }
}

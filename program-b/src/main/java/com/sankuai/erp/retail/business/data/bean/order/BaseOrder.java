/*
 * Holds one retail order as a persistent entity: scalar columns, a JSON refund-relation string,
 * and lazily resolved links to goods items, payments, campaigns, a VIP record, an original order
 * and the refund orders pointing back at it. Links are loaded through the DaoSession2 bound by
 * __setDaoSession and cached in fields. To-many lists reload only after a reset method nulls them,
 * while to-one links reload when their cached key no longer matches the key field. Goods items,
 * payments, campaigns, the VIP record and refund orders are looked up by localId, the original
 * order by originalRelId, so the link setters also rewrite those key fields.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.converter.RefundRelConverter;
import com.sankuai.erp.retail.db.greendao.BaseOrderDao;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.OrderVipDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BaseOrder implements Serializable {
    /**
     * Passed into every PatchProxy.isSupport and PatchProxy.accessDispatch call in this class; it
     * is a static shared by all BaseOrder instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that Java serialization can still read instances written earlier; changing it makes
     * previously serialized orders fail to deserialize.
     */
    private static final long serialVersionUID = -5937602560247137814L;
    @Expose
    private long id;
    @Expose
    private String localId;
    @Expose
    private String deviceId;
    @Expose
    private long tenantId;
    @Expose
    private long poiId;
    /**
     * Compared against the STATUS_ constants below; an order made with the no-argument constructor
     * starts at 0, which equals STATUS_PAYED, not a waiting state.
     */
    @Expose
    private int status;
    @Expose
    private long amount;
    @Expose
    private long receivable;
    @Expose
    private long payed;
    @Expose
    private long oddment;
    @Expose
    private long autoOddment;
    @Expose
    private long changeOddment;
    @Expose
    private String comment;
    @Expose
    private int orderVersion;
    @Expose
    private long createdTime;
    @Expose
    private long creator;
    @Expose
    private String creatorName;
    @Expose
    private long modifyTime;
    @Expose
    private long modifier;
    @Expose
    private String modifierName;
    @Expose
    private String posInfo;
    @Expose
    private long syncTime;
    @Expose
    private int posVersion;
    /**
     * JSON text for a RefundRel object; getRefundRelWithBean parses it on each call and
     * settRefundRelWithBean replaces it with freshly serialized text.
     */
    private String refundRel;
    /**
     * 原订单关系
     */
    private String originalRelId;
    /**
     * Transient, so it is lost on Java serialization; a deserialized order is detached, and any
     * lazy getter whose cache is null then throws DaoException until __setDaoSession is called
     * again.
     */
    private transient DaoSession2 daoSession;
    /**
     * Derived from daoSession in __setDaoSession; delete, refresh and update go through it and
     * throw when it is null.
     */
    private transient BaseOrderDao myDao;
    /**
     * Cached result of getOrderVip, valid only while orderVip__resolvedKey still matches localId.
     */
    private OrderVip orderVip;
    @Expose(serialize = false, deserialize = false)
    private List<OrderGoodsItem> orderGoodsItems;
    /**
     * Null means not yet loaded; getOrderPayments fills it from the session, and setOrderPayments
     * or resetOrderPayments replace or clear it.
     */
    private List<OrderPayment> orderPayments;
    private List<OrderCampaign> orderCampaigns; //使用的营销活动列表
    /**
     * Cached result of getOriginalRelOrder, looked up by originalRelId.
     */
    private BaseOrder originalRelOrder; //退货情况下,原订单信息
    private List<BaseOrder> refundRelOrders; //原订单对应有多少退货信息
    /**
     * Key the cached to-one object was loaded with; a null or different value makes the matching
     * getter go back to the DAO.
     */
    private transient String orderVip__resolvedKey;
    private transient String originalRelOrder__resolvedKey;

    /**
     * Status value for a paid order; it is also the default value of the status field.
     */
    public static final int STATUS_PAYED = 0;
    /**
     * 待支付
     */
    public static final int STATUS_WAIT_PAYING = 1;

    /**
     * 待会员支付
     */
    public static final int STATUS_WAIT_MEMBER_PAYING = 2;

    /**
     * 预支付
     */
    public static final int STATUS_PRE_PAY = 3;

    /**
     * Assigns every column field one to one and leaves all relation caches, resolved keys and the
     * session null, so the new instance is detached until __setDaoSession runs.
     */
    public BaseOrder(long id, String localId, String deviceId, long tenantId, long poiId, int status, long amount, long receivable, long payed, long oddment, long autoOddment, long changeOddment, String comment, int orderVersion, long createdTime, long creator, String creatorName, long modifyTime, long modifier, String modifierName, String posInfo, long syncTime, int posVersion, String refundRel, String originalRelId) {
        // When PatchProxy.isSupport answers true, the call is handed to PatchProxy.accessDispatch
        // with the same arguments and the constructor returns without assigning any field; the
        // same check-dispatch-return shape opens most methods below.
        if (PatchProxy.isSupport(new Object[]{new Long(id), localId, deviceId, new Long(tenantId), new Long(poiId), new Integer(status), new Long(amount), new Long(receivable), new Long(payed), new Long(oddment), new Long(autoOddment), new Long(changeOddment), comment, new Integer(orderVersion), new Long(createdTime), new Long(creator), creatorName, new Long(modifyTime), new Long(modifier), modifierName, posInfo, new Long(syncTime), new Integer(posVersion), refundRel, originalRelId}, this, changeQuickRedirect, false, "80a522c01b77d4ac290aa489a1825274", 6917529027641081856L, new Class[]{Long.TYPE, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), localId, deviceId, new Long(tenantId), new Long(poiId), new Integer(status), new Long(amount), new Long(receivable), new Long(payed), new Long(oddment), new Long(autoOddment), new Long(changeOddment), comment, new Integer(orderVersion), new Long(createdTime), new Long(creator), creatorName, new Long(modifyTime), new Long(modifier), modifierName, posInfo, new Long(syncTime), new Integer(posVersion), refundRel, originalRelId}, this, changeQuickRedirect, false, "80a522c01b77d4ac290aa489a1825274", new Class[]{Long.TYPE, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        this.id = id;
        this.localId = localId;
        this.deviceId = deviceId;
        this.tenantId = tenantId;
        this.poiId = poiId;
        this.status = status;
        this.amount = amount;
        this.receivable = receivable;
        this.payed = payed;
        this.oddment = oddment;
        this.autoOddment = autoOddment;
        this.changeOddment = changeOddment;
        this.comment = comment;
        this.orderVersion = orderVersion;
        this.createdTime = createdTime;
        this.creator = creator;
        this.creatorName = creatorName;
        this.modifyTime = modifyTime;
        this.modifier = modifier;
        this.modifierName = modifierName;
        this.posInfo = posInfo;
        this.syncTime = syncTime;
        this.posVersion = posVersion;
        this.refundRel = refundRel;
        this.originalRelId = originalRelId;
    }

    /**
     * Leaves every field at its Java default: numbers 0, strings and relations null, status
     * STATUS_PAYED.
     */
    public BaseOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "326d8256c35b899f10e18254a313ec9e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "326d8256c35b899f10e18254a313ec9e", new Class[0], Void.TYPE);
            return;
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7037aae2513c316a17976f2265caa5d9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7037aae2513c316a17976f2265caa5d9", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.id = id;
    }

    public String getLocalId() {
        return localId;
    }

    /**
     * Changing localId does not clear the cached goods, payment, campaign or refund lists; they
     * keep the old order's rows until reset, while getOrderVip reloads because its resolved key no
     * longer matches.
     */
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        if (PatchProxy.isSupport(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "0d6abe4ae29710dd4177e787d8cf8111", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "0d6abe4ae29710dd4177e787d8cf8111", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.tenantId = tenantId;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "efbbea0cefb58df94a122630a5b5b78f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "efbbea0cefb58df94a122630a5b5b78f", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored as is; nothing checks it against the STATUS_ constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "b0666443fa5c3d7d23bffd064279a4d7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "b0666443fa5c3d7d23bffd064279a4d7", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.amount = amount;
    }

    public long getReceivable() {
        return receivable;
    }

    public void setReceivable(long receivable) {
        if (PatchProxy.isSupport(new Object[]{new Long(receivable)}, this, changeQuickRedirect, false, "0972f10d96e31d97dd3c3d748e800b1e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(receivable)}, this, changeQuickRedirect, false, "0972f10d96e31d97dd3c3d748e800b1e", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.receivable = receivable;
    }

    public long getPayed() {
        return payed;
    }

    public void setPayed(long payed) {
        if (PatchProxy.isSupport(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "595c5fa4bd53238cdda030bac59ec6d6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "595c5fa4bd53238cdda030bac59ec6d6", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.payed = payed;
    }

    public long getOddment() {
        return oddment;
    }

    public void setOddment(long oddment) {
        if (PatchProxy.isSupport(new Object[]{new Long(oddment)}, this, changeQuickRedirect, false, "3e157a8ffaf9e10a4cc8429a343ee98f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oddment)}, this, changeQuickRedirect, false, "3e157a8ffaf9e10a4cc8429a343ee98f", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.oddment = oddment;
    }

    public long getAutoOddment() {
        return autoOddment;
    }

    public void setAutoOddment(long autoOddment) {
        if (PatchProxy.isSupport(new Object[]{new Long(autoOddment)}, this, changeQuickRedirect, false, "23ad7985dddd254862a7ef41ffb6f0c4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(autoOddment)}, this, changeQuickRedirect, false, "23ad7985dddd254862a7ef41ffb6f0c4", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.autoOddment = autoOddment;
    }

    public long getChangeOddment() {
        return changeOddment;
    }

    public void setChangeOddment(long changeOddment) {
        if (PatchProxy.isSupport(new Object[]{new Long(changeOddment)}, this, changeQuickRedirect, false, "71ef274a56143ef840622bc9c51964ab", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(changeOddment)}, this, changeQuickRedirect, false, "71ef274a56143ef840622bc9c51964ab", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.changeOddment = changeOddment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public void setOrderVersion(int orderVersion) {
        this.orderVersion = orderVersion;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "70a29b89667cb6f7f38ef6df8e73ca9b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "70a29b89667cb6f7f38ef6df8e73ca9b", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.createdTime = createdTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        if (PatchProxy.isSupport(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "8058bc24efa0e4d5a58bddb9066c6f13", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "8058bc24efa0e4d5a58bddb9066c6f13", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "819e8a1312150fed439689d5eba88bfd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "819e8a1312150fed439689d5eba88bfd", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.modifyTime = modifyTime;
    }

    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "efc297de4611ac39ea416bbfb3f1dd00", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "efc297de4611ac39ea416bbfb3f1dd00", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.modifier = modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public String getPosInfo() {
        return posInfo;
    }

    public void setPosInfo(String posInfo) {
        this.posInfo = posInfo;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "d86f7821f3ff56193319993cd4aafa41", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "d86f7821f3ff56193319993cd4aafa41", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.syncTime = syncTime;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderGoodsItem> getOrderGoodsItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc425eecf70ede4dc98ad6eb147c46c5", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc425eecf70ede4dc98ad6eb147c46c5", new Class[0], List.class);
        }
        // Only a null cache triggers a query, so a list set through setOrderGoodsItems is returned
        // as is without needing a session.
        if (orderGoodsItems == null) {
            final DaoSession2 daoSession = this.daoSession;
            // Reached only when the list is still unloaded; an unbound entity cannot query and
            // fails here instead of returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock so slow database work does not hold the monitor that
            // the setters and reset methods also take.
            final List<OrderGoodsItem> newEntities = daoSession.getOrderGoodsItemDao().findByLocalOrderId(localId);
            // Second null check under the lock: if another thread stored a list meanwhile, that
            // list is kept and this query result is dropped, so all callers share one list.
            synchronized (this) {
                if (orderGoodsItems == null) {
                    orderGoodsItems = newEntities;
                }
            }
        }
        // Returns the cached list object itself; edits a caller makes to it are seen by later
        // calls until resetOrderGoodsItems clears the cache.
        return orderGoodsItems;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOrderGoodsItems() {
        // Synchronized on the same monitor the getter uses when storing, so a reset cannot
        // interleave with the store step.
        orderGoodsItems = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderPayment> getOrderPayments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ff0c275910c149ea1ca9d5caab3ed85", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ff0c275910c149ea1ca9d5caab3ed85", new Class[0], List.class);
        }
        // Same lazy pattern as getOrderGoodsItems, but the rows come from the payment DAO's
        // queryByLocalOrderId keyed by localId.
        if (orderPayments == null) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final List<OrderPayment> newEntities = daoSession.getOrderPaymentDao().queryByLocalOrderId(localId);
            synchronized (this) {
                // Keeps a list stored by another thread between the first null check and this
                // point, so concurrent callers end up with the same list.
                if (orderPayments == null) {
                    orderPayments = newEntities;
                }
            }
        }
        return orderPayments;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOrderPayments() {
        // The next getOrderPayments call queries the session again, so it throws if the entity has
        // been detached since.
        orderPayments = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15cfa17abdb25faa7a2f9dbe8400eb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15cfa17abdb25faa7a2f9dbe8400eb2", new Class[0], Void.TYPE);
            return;
        }
        // myDao is set only by __setDaoSession with a non-null session; without it the row cannot
        // be deleted.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes this entity's row through the order DAO; the cached relation lists in this
        // object are left as they are.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "499a47b2e5385d3d82d3968b7be8fac8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "499a47b2e5385d3d82d3968b7be8fac8", new Class[0], Void.TYPE);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the column fields from the database into this same object; cached relation lists
        // are not reset by this call.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d144ee971fc04e393605c070d901ead4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d144ee971fc04e393605c070d901ead4", new Class[0], Void.TYPE);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column values back through the order DAO; relation lists are not
        // written, so changes to goods, payments or campaigns must be saved through their own
        // entities.
        myDao.update(this);
    }

    /**
     * Binds this entity to the given session and its order DAO.
     */
    public void __setDaoSession(DaoSession2 daoSession) {
        // Passing null detaches the entity: both the session and myDao become null, and later
        // loads or writes that need them throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBaseOrderDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderCampaign> getOrderCampaigns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "664f06377d70067daaf0e2742a012f2c", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "664f06377d70067daaf0e2742a012f2c", new Class[0], List.class);
        }
        // Same lazy pattern as the other to-many getters, reading campaign rows from the campaign
        // DAO by localId.
        if (orderCampaigns == null) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final List<OrderCampaign> newEntities = daoSession.getOrderCampaignDao().queryByLocalOrderId(localId);
            synchronized (this) {
                // Under the lock only a still-null cache is filled, so a list set by
                // setOrderCampaigns in the meantime survives.
                if (orderCampaigns == null) {
                    orderCampaigns = newEntities;
                }
            }
        }
        return orderCampaigns;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOrderCampaigns() {
        // Forces the next getOrderCampaigns to query again, which needs a bound session.
        orderCampaigns = null;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public OrderVip getOrderVip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d0999fc6c699fe84150b945521a9be2", 4611686018427387904L, new Class[0], OrderVip.class)) {
            return (OrderVip) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d0999fc6c699fe84150b945521a9be2", new Class[0], OrderVip.class);
        }
        // The VIP record shares this order's localId as its key, so the lookup key is simply
        // localId.
        String __key = this.localId;
        // Reload when nothing was resolved yet or the resolved key differs from localId; when
        // localId is null the resolved key stays null, so every call goes to the DAO again.
        if (orderVip__resolvedKey == null || orderVip__resolvedKey != __key) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderVipDao targetDao = daoSession.getOrderVipDao();
            // Loads the VIP row by key; the cached value and key are then replaced together under
            // the lock so readers see a matching pair.
            OrderVip orderVipNew = targetDao.load(__key);
            synchronized (this) {
                orderVip = orderVipNew;
                orderVip__resolvedKey = __key;
            }
        }
        return orderVip;
    }

    public void setOrderVip(OrderVip orderVip) {
        if (PatchProxy.isSupport(new Object[]{orderVip}, this, changeQuickRedirect, false, "b050e0869bece4362a62203b2c42a0a6", 4611686018427387904L, new Class[]{OrderVip.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderVip}, this, changeQuickRedirect, false, "b050e0869bece4362a62203b2c42a0a6", new Class[]{OrderVip.class}, Void.TYPE);
            return;
        }
        // Storing the VIP also rewrites localId to the VIP's local order id, which moves every
        // localId-keyed relation; passing null sets localId to null.
        synchronized (this) {
            this.orderVip = orderVip;
            localId = orderVip == null ? null : orderVip.getLocalOrderId();
            // Marking the new localId as resolved makes the next getOrderVip return this object
            // without a query.
            orderVip__resolvedKey = localId;
        }
    }
    /**
     * 无check
     */
    public void setOrderGoodsItems(List<OrderGoodsItem> orderGoodsItems) {
        // Replaces the cache without touching the database or the session; a non-null list here
        // stops getOrderGoodsItems from querying, null makes it query on the next call.
        this.orderGoodsItems = orderGoodsItems;
    }

    /**
     * 无check
     */
    public void setOrderPayments(List<OrderPayment> orderPayments) {
        this.orderPayments = orderPayments;
    }

    /**
     * 无check
     */
    public void setOrderCampaigns(List<OrderCampaign> orderCampaigns) {
        this.orderCampaigns = orderCampaigns;
    }

    /**
     * 无check
     */
    public void setOrderVipByMySelf(OrderVip orderVip) {
        // Sets only the cache, leaving localId and orderVip__resolvedKey alone, so a later
        // getOrderVip reloads and overwrites this value whenever the resolved key is null or
        // differs from localId.
        this.orderVip = orderVip;
    }

    /**
     * 无check
     */
    public OrderVip getOrderVipByMySelf() {
        // Reads the cache directly: no session is needed and no query runs, so it returns null
        // when nothing was loaded or set.
        return orderVip;
    }

    public int getPosVersion() {
        return posVersion;
    }

    public void setPosVersion(int posVersion) {
        this.posVersion = posVersion;
    }

    /**
     * 无check
     */
    public String getRefundRel() {
        return refundRel;
    }

    /**
     * 无check
     */
    public void setRefundRel(String refundRel) {
        // Raw JSON assignment with no parsing; text that RefundRelConverter cannot read only shows
        // up when getRefundRelWithBean is called.
        this.refundRel = refundRel;
    }

    public RefundRel getRefundRelWithBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c98ad0e211610f0bd14db9e018d61698", 4611686018427387904L, new Class[0], RefundRel.class)) {
            return (RefundRel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c98ad0e211610f0bd14db9e018d61698", new Class[0], RefundRel.class);
        }
        // Null or empty text yields null without calling the converter; otherwise a new RefundRel
        // is parsed from the JSON on every call, so changes to the returned object are not stored
        // back.
        return TextUtils.isEmpty(refundRel) ? null : RefundRelConverter.getInstance().fromJson(refundRel);
    }

    public void settRefundRelWithBean(RefundRel refundRel) {
        if (PatchProxy.isSupport(new Object[]{refundRel}, this, changeQuickRedirect, false, "69c430049e0424aaf21ec443edcf1137", 4611686018427387904L, new Class[]{RefundRel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refundRel}, this, changeQuickRedirect, false, "69c430049e0424aaf21ec443edcf1137", new Class[]{RefundRel.class}, Void.TYPE);
            return;
        }
        // Overwrites refundRel with the converter's JSON for the given object; to see the change
        // in the database the order still has to be updated.
        this.refundRel = RefundRelConverter.getInstance().toJson(refundRel);
    }

    /**
     * 无check
     */
    public String getOriginalRelId() {
        return originalRelId;
    }

    /**
     * 无check
     */
    public void setOriginalRelId(String originalRelId) {
        // Does not touch originalRelOrder__resolvedKey, so the next getOriginalRelOrder reloads
        // the original order if the new id differs from the resolved one.
        this.originalRelId = originalRelId;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a7b6637ae4803f2db90ca95d99035cb", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a7b6637ae4803f2db90ca95d99035cb", new Class[0], String.class);
        }
        // Built from plain fields only, so it never triggers a relation query and works on a
        // detached entity; posVersion, refundRel, originalRelId and the relations are not printed.
        return "BaseOrder{" +
                "id=" + id +
                ", localId='" + localId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", tenantId=" + tenantId +
                ", poiId=" + poiId +
                ", status=" + status +
                ", amount=" + amount +
                ", receivable=" + receivable +
                ", payed=" + payed +
                ", oddment=" + oddment +
                ", autoOddment=" + autoOddment +
                ", changeOddment=" + changeOddment +
                ", comment='" + comment + '\'' +
                ", orderVersion=" + orderVersion +
                ", createdTime=" + createdTime +
                ", creator=" + creator +
                ", creatorName='" + creatorName + '\'' +
                ", modifyTime=" + modifyTime +
                ", modifier=" + modifier +
                ", modifierName='" + modifierName + '\'' +
                ", posInfo='" + posInfo + '\'' +
                ", syncTime=" + syncTime +
                '}';
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public BaseOrder getOriginalRelOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e42638ab42d734b409d477ad57a83f8", 4611686018427387904L, new Class[0], BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e42638ab42d734b409d477ad57a83f8", new Class[0], BaseOrder.class);
        }
        // The original order is looked up by originalRelId, the localId of the order this one
        // refers to.
        String __key = this.originalRelId;
        // Reload rule mirrors getOrderVip: a null or different resolved key sends the call to the
        // DAO, and a null originalRelId keeps the key null so each call reloads.
        if (originalRelOrder__resolvedKey == null || originalRelOrder__resolvedKey != __key) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BaseOrderDao targetDao = daoSession.getBaseOrderDao();
            // Loads from the same order DAO that stores this entity, so the result is another
            // BaseOrder row.
            BaseOrder baseOrderNew = (BaseOrder) targetDao.load(__key);
            synchronized (this) {
                originalRelOrder = baseOrderNew;
                originalRelOrder__resolvedKey = __key;
            }
        }
        return originalRelOrder;
    }

    public void setOriginalRelOrder(BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{baseOrder}, this, changeQuickRedirect, false, "f3a1caf42fd6a4ff806188b93b74cbef", 4611686018427387904L, new Class[]{BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseOrder}, this, changeQuickRedirect, false, "f3a1caf42fd6a4ff806188b93b74cbef", new Class[]{BaseOrder.class}, Void.TYPE);
            return;
        }
        synchronized (this) {
            this.originalRelOrder = baseOrder;
            // Links by the other order's localId: setting order B here stores B's localId into
            // originalRelId, and B's getRefundRelOrders, which queries by B's localId, can then
            // find this order once it is saved.
            this.originalRelId = baseOrder == null ? null : baseOrder.getLocalId();
            // Recording the id as resolved lets the next getOriginalRelOrder return the passed
            // order without querying.
            this.originalRelOrder__resolvedKey = originalRelId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BaseOrder> getRefundRelOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "936d0e656e6faa8893db2d5dcf5eb9b4", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "936d0e656e6faa8893db2d5dcf5eb9b4", new Class[0], List.class);
        }
        if (refundRelOrders == null) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Finds the orders whose original-order link matches this order's localId, the reverse
            // direction of getOriginalRelOrder.
            final List<BaseOrder> newEntities = daoSession.getBaseOrderDao().queryByOriginalRelId(localId);
            synchronized (this) {
                if (refundRelOrders == null) {
                    // Keeps a list stored concurrently by another thread instead of this query's
                    // result.
                    refundRelOrders = newEntities;
                }
            }
        }
        return refundRelOrders;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetRefundRelOrders() {
        // Clears the cached refund orders so a refund saved after the first load shows up on the
        // next getRefundRelOrders call.
        refundRelOrders = null;
    }

}

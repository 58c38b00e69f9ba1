/*
 * Holds one checkout record as a Gson-exposed, Serializable bean that is also bound to a greenDAO
 * session. The full constructor fills the stored columns. Attaching a session through
 * __setDaoSession enables update, refresh and delete, and lets getRotaSummarys load summaries by
 * localRotaId on first use and cache them until resetRotaSummarys clears the cache. Many methods
 * first ask PatchProxy whether a replacement is registered through changeQuickRedirect; if one is,
 * they dispatch to it and return without running their own body. Paging counters and DAO
 * references are transient, so a copy made through Java serialization starts detached.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.RotaDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <p>收银结账</p>
 *
 */
public class Rota implements Serializable {

    /**
     * Static field passed as the redirect argument to every PatchProxy.isSupport and
     * accessDispatch call in this class, so a single assignment here reaches all guarded
     * constructors and methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed stream version for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4486252254568131029L;
    public final static String CASH_NAME = "总现金";

    /**
     * Key supplied only by the full constructor or setId; the other two constructors leave it at
     * 0.
     */
    @Expose
    private long id;
    /**
     * 租户ID
     */
    @Expose
    private long tenantId;
    /**
     * 门店ID
     */
    @Expose
    private long poiId;
    /**
     * 账单本地生成的ID
     */
    @Expose
    private String localRotaId;
    /**
     * 设备ID
     */
    @Expose
    private String deviceId;
    /**
     * 收银员ID
     */
    @Expose
    private long rotaOperatorId;
    /**
     * 结账操作人 姓名
     */
    @Expose
    private String rotaOperatorName;
    /**
     * 关联的订单收银员ID
     */
    @Expose
    private List<Long> rotaOrderOperatorIds;
    /**
     * 关联的订单收银员name
     */
    @Expose
    private List<String> rotaOrderOperatorNames;

    /**
     * 营业日的时间戳
     */
    @Expose
    private long operatorTime;

    /**
     * 结单的订单笔数
     */
    @Expose
    private int settlementOrderCount;
    /**
     * 退款的订单笔数
     */
    @Expose
    private int refundOrderCount;
    /**
     * Stored exactly as given by either value constructor or the setter; this class derives
     * nothing from it or from the other totals and never cross-checks them.
     */
    @Expose
    private long totalAmount;
    /**
     * 现金
     */
    @Expose
    private long totalCash;
    /**
     * 订单总额
     */
    @Expose
    private long totalOrderAmount;
    /**
     * Kept separately from totalAutoOddment; nothing in this class adds the two or compares them.
     */
    @Expose
    private long totalOddment;
    /**
     * 自动抹零
     */
    @Expose
    private long totalAutoOddment;
    /**
     * 折扣总额
     */
    @Expose
    private long totalDiscountAmount;
    /**
     * 退款的商品数量
     */
    @Expose
    private int refundsGoodsNum;
    /**
     * 创建时间
     */
    @Expose
    private long createdTime;
    /**
     * 创建 创建人ID
     */
    @Expose
    private long creator;
    /**
     * 创建人 名称
     */
    @Expose
    private String creatorName;

    /**
     * Opaque string that is stored and exposed unchanged; the class never parses it.
     */
    @Expose
    private String posInfo;

    /**
     * 更新时间 - 就是同步时间
     */
    @Expose
    private long syncTime;

    @Expose(serialize = false, deserialize = false)
    private List<RotaSummary> rotaSummarys;
    /**
     * Also hidden from Gson in both directions. Unlike rotaSummarys it is never lazily loaded; it
     * is set only through the full constructor or setRotaOrders.
     */
    @Expose(serialize = false, deserialize = false)
    private List<String> rotaOrders;

    /**
     * transient keeps both paging counters out of Java serialization and out of Gson's default
     * field selection, so after either kind of round trip they read 0.
     */
    public transient int curPage; // 当前页数
    public transient int maxPage; // 最大页数

    /**
     * Builds the stored form from every persisted column. rotaSummarys is left null, so the first
     * getRotaSummarys call loads it. No session is attached, so update, refresh and delete throw
     * DaoException until __setDaoSession is called. The lists are kept by reference, so later
     * changes the caller makes to them show up in this entity.
     */
    public Rota(long id, long tenantId, long poiId, String localRotaId, String deviceId, long rotaOperatorId,
                String rotaOperatorName, List<Long> rotaOrderOperatorIds, List<String> rotaOrderOperatorNames,
                long operatorTime, int settlementOrderCount, int refundOrderCount, long totalAmount, long totalCash,
                long totalOrderAmount, long totalOddment, long totalAutoOddment, long totalDiscountAmount,
                int refundsGoodsNum, long createdTime, long creator, String creatorName, String posInfo,
                long syncTime, List<String> rotaOrders) {
        // When PatchProxy reports a replacement for this signature, the replacement receives the
        // same arguments in the same order. The early return then skips every assignment below, so
        // the fields keep their defaults unless the replacement sets them.
        if (PatchProxy.isSupport(new Object[]{id, tenantId, poiId, localRotaId, deviceId, rotaOperatorId, rotaOperatorName, rotaOrderOperatorIds, rotaOrderOperatorNames, operatorTime, settlementOrderCount, refundOrderCount, totalAmount, totalCash, totalOrderAmount, totalOddment, totalAutoOddment, totalDiscountAmount, refundsGoodsNum, createdTime, creator, creatorName, posInfo, syncTime, rotaOrders}, this, changeQuickRedirect, false, "6d29c6aa7c6651d70f3082790c69849c", 6917529027641081856L, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, String.class, List.class, List.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, tenantId, poiId, localRotaId, deviceId, rotaOperatorId, rotaOperatorName, rotaOrderOperatorIds, rotaOrderOperatorNames, operatorTime, settlementOrderCount, refundOrderCount, totalAmount, totalCash, totalOrderAmount, totalOddment, totalAutoOddment, totalDiscountAmount, refundsGoodsNum, createdTime, creator, creatorName, posInfo, syncTime, rotaOrders}, this, changeQuickRedirect, false, "6d29c6aa7c6651d70f3082790c69849c", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, String.class, List.class, List.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Long.TYPE, List.class}, Void.TYPE);
            return;
        }
        this.id = id;
        this.tenantId = tenantId;
        this.poiId = poiId;
        this.localRotaId = localRotaId;
        this.deviceId = deviceId;
        this.rotaOperatorId = rotaOperatorId;
        this.rotaOperatorName = rotaOperatorName;
        this.rotaOrderOperatorIds = rotaOrderOperatorIds;
        this.rotaOrderOperatorNames = rotaOrderOperatorNames;
        this.operatorTime = operatorTime;
        this.settlementOrderCount = settlementOrderCount;
        this.refundOrderCount = refundOrderCount;
        this.totalAmount = totalAmount;
        this.totalCash = totalCash;
        this.totalOrderAmount = totalOrderAmount;
        this.totalOddment = totalOddment;
        this.totalAutoOddment = totalAutoOddment;
        this.totalDiscountAmount = totalDiscountAmount;
        this.refundsGoodsNum = refundsGoodsNum;
        this.createdTime = createdTime;
        this.creator = creator;
        this.creatorName = creatorName;
        this.posInfo = posInfo;
        this.syncTime = syncTime;
        this.rotaOrders = rotaOrders;
    }

    /**
     * Fills only the two counts and six amounts. Ids, names, times and lists stay at 0 or null. If
     * such an instance is later attached to a session, getRotaSummarys queries with a null
     * localRotaId.
     */
    public Rota(int settlementOrderCount, int refundOrderCount, long totalAmount, long totalCash, long totalOrderAmount,
                long totalOddment, long totalAutoOddment, long totalDiscountAmount) {
        // Uses the same redirect check as the full constructor. The primitives are boxed with
        // valueOf because PatchProxy takes its arguments as an Object array.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(settlementOrderCount), Integer.valueOf(refundOrderCount), Long.valueOf(totalAmount), Long.valueOf(totalCash), Long.valueOf(totalOrderAmount), Long.valueOf(totalOddment), Long.valueOf(totalAutoOddment), Long.valueOf(totalDiscountAmount)}, this, changeQuickRedirect, false, "7f9437238d8c07c4d0c68612cd4dd845", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(settlementOrderCount), Integer.valueOf(refundOrderCount), Long.valueOf(totalAmount), Long.valueOf(totalCash), Long.valueOf(totalOrderAmount), Long.valueOf(totalOddment), Long.valueOf(totalAutoOddment), Long.valueOf(totalDiscountAmount)}, this, changeQuickRedirect, false, "7f9437238d8c07c4d0c68612cd4dd845", new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.settlementOrderCount = settlementOrderCount;
        this.refundOrderCount = refundOrderCount;
        this.totalAmount = totalAmount;
        this.totalCash = totalCash;
        this.totalOrderAmount = totalOrderAmount;
        this.totalOddment = totalOddment;
        this.totalAutoOddment = totalAutoOddment;
        this.totalDiscountAmount = totalDiscountAmount;
    }

    /**
     * Assigns nothing, so every field keeps its Java default. Gson uses a no-argument constructor
     * when one exists and then writes the exposed fields directly.
     */
    public Rota() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "605eb3d7caa6a8043d90bb3bb2b87ac0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "605eb3d7caa6a8043d90bb3bb2b87ac0", new Class[0], Void.TYPE);
            return;
        }
    }

    public long getId() {
        return id;
    }

    /**
     * In this and the other guarded setters, a redirect replaces the assignment entirely.
     * Unguarded setters such as setLocalRotaId always assign.
     */
    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "984f598cd5483622b96c653f7faaf4ff", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "984f598cd5483622b96c653f7faaf4ff", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.id = id;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        if (PatchProxy.isSupport(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "c94a8621f854743b61f1482f4f4ba7a4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "c94a8621f854743b61f1482f4f4ba7a4", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.tenantId = tenantId;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "051d87dc9059c229c4d48619bc177418", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "051d87dc9059c229c4d48619bc177418", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
    }

    public String getLocalRotaId() {
        return localRotaId;
    }

    /**
     * Changing the key does not clear an already cached rotaSummarys; call resetRotaSummarys so
     * the next load queries with the new value.
     */
    public void setLocalRotaId(String localRotaId) {
        this.localRotaId = localRotaId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getRotaOperatorId() {
        return rotaOperatorId;
    }

    public void setRotaOperatorId(long rotaOperatorId) {
        if (PatchProxy.isSupport(new Object[]{new Long(rotaOperatorId)}, this, changeQuickRedirect, false, "d9435431e064a4e4d9fb388636ea7c02", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(rotaOperatorId)}, this, changeQuickRedirect, false, "d9435431e064a4e4d9fb388636ea7c02", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.rotaOperatorId = rotaOperatorId;
    }

    public List<Long> getRotaOrderOperatorIds() {
        return rotaOrderOperatorIds;
    }

    /**
     * Stores the caller's list itself, and the getter hands back that same reference, so changes
     * on either side are visible to both.
     */
    public void setRotaOrderOperatorIds(List<Long> rotaOrderOperatorIds) {
        this.rotaOrderOperatorIds = rotaOrderOperatorIds;
    }

    public int getSettlementOrderCount() {
        return settlementOrderCount;
    }

    public void setSettlementOrderCount(int settlementOrderCount) {
        this.settlementOrderCount = settlementOrderCount;
    }

    public int getRefundOrderCount() {
        return refundOrderCount;
    }

    public void setRefundOrderCount(int refundOrderCount) {
        this.refundOrderCount = refundOrderCount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalAmount)}, this, changeQuickRedirect, false, "4b05c9d4cf5acbb008cb6080fd2c1140", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalAmount)}, this, changeQuickRedirect, false, "4b05c9d4cf5acbb008cb6080fd2c1140", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalAmount = totalAmount;
    }

    public long getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(long totalCash) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalCash)}, this, changeQuickRedirect, false, "a35f1cb04488c1bb394296196d2b65f2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalCash)}, this, changeQuickRedirect, false, "a35f1cb04488c1bb394296196d2b65f2", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalCash = totalCash;
    }

    public long getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(long totalOrderAmount) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalOrderAmount)}, this, changeQuickRedirect, false, "6afaba78d1e225ffa46636b2bcab942e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalOrderAmount)}, this, changeQuickRedirect, false, "6afaba78d1e225ffa46636b2bcab942e", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalOrderAmount = totalOrderAmount;
    }

    public long getTotalOddment() {
        return totalOddment;
    }

    public void setTotalOddment(long totalOddment) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalOddment)}, this, changeQuickRedirect, false, "822d2e7a90d652522e6ff1755aee4630", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalOddment)}, this, changeQuickRedirect, false, "822d2e7a90d652522e6ff1755aee4630", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalOddment = totalOddment;
    }

    public long getTotalAutoOddment() {
        return totalAutoOddment;
    }

    public void setTotalAutoOddment(long totalAutoOddment) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalAutoOddment)}, this, changeQuickRedirect, false, "c48aac99347c23d548de5d7f924cc348", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalAutoOddment)}, this, changeQuickRedirect, false, "c48aac99347c23d548de5d7f924cc348", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalAutoOddment = totalAutoOddment;
    }

    public long getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(long totalDiscountAmount) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalDiscountAmount)}, this, changeQuickRedirect, false, "2ac272db2d0b46c69153606a9ee2c4d3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalDiscountAmount)}, this, changeQuickRedirect, false, "2ac272db2d0b46c69153606a9ee2c4d3", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "5a6e70c5f3d7fda59161528bdca51e41", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "5a6e70c5f3d7fda59161528bdca51e41", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.createdTime = createdTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        if (PatchProxy.isSupport(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "31fe9d32f82550ef77ab578d2161f722", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "31fe9d32f82550ef77ab578d2161f722", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.creator = creator;
    }

    public String getPosInfo() {
        return posInfo;
    }

    public void setPosInfo(String posInfo) {
        this.posInfo = posInfo;
    }

    public List<String> getRotaOrders() {
        return rotaOrders;
    }

    public void setRotaOrders(List<String> rotaOrders) {
        this.rotaOrders = rotaOrders;
    }

    /**
     * Returns the cached list, or on first use fetches one through the session's RotaSummary DAO
     * keyed by localRotaId and caches it. If nothing is cached and no session is attached, it
     * throws DaoException, so a deserialized or hand-built Rota must go through __setDaoSession
     * first.
     */
    public List<RotaSummary> getRotaSummarys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7a9d094d1bb9d3c91baf2b351707ab6", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7a9d094d1bb9d3c91baf2b351707ab6", new Class[0], List.class);
        }
        // Reads the field once into a local, so the null check and the final return use the same
        // value even if another thread calls resetRotaSummarys in between.
        List<RotaSummary> current = rotaSummarys;
        if (current == null) {
            DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so a slow read does not block resetRotaSummarys or
            // other synchronized work. The cost is that two threads may both query on first use.
            List<RotaSummary> newRotaSummarys = daoSession.getRotaSummaryDao().queryByLocalRotaId(localRotaId);
            synchronized (this) {
                // Recheck under the lock: if another thread stored a list first, that list is kept
                // and this query's result is discarded, so every caller sees one cached instance.
                if (rotaSummarys == null) {
                    rotaSummarys = newRotaSummarys;
                }
                current = rotaSummarys;
            }
        }
        return current;
    }

    /**
     * Clears the cache under the same monitor that getRotaSummarys uses when storing, so the next
     * call reloads. A list already returned to a caller stays unchanged in that caller's hands.
     */
    public synchronized void resetRotaSummarys() {
        rotaSummarys = null;
    }

    /**
     * Both DAO references are transient and start null, so a newly constructed or deserialized
     * Rota is detached. __setDaoSession is the only place in this class that sets them.
     */
    private transient DaoSession2 daoSession;
    private transient RotaDao myDao;

    /**
     * Removes this entity through its own DAO. Without an attached session it throws DaoException
     * before any database access.
     */
    public void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70d1e5859b88f88788fecec67f2d7903", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70d1e5859b88f88788fecec67f2d7903", new Class[0], Void.TYPE);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity's columns from the database through its DAO, replacing values changed by
     * setters but not yet written. It needs the same attachment as delete.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "354bfbbb138497d7fa8d6b5f8cd73ce2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "354bfbbb138497d7fa8d6b5f8cd73ce2", new Class[0], Void.TYPE);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Writes the current column values back through the DAO. This method does nothing with the
     * cached rotaSummarys list.
     */
    public void update() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d9bf6f80add62c1d8c5c7f8f3bbccc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d9bf6f80add62c1d8c5c7f8f3bbccc9", new Class[0], Void.TYPE);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * A non-null session also supplies the RotaDao used by update, refresh and delete. Passing
     * null clears both references, so those methods, and getRotaSummarys while nothing is cached,
     * throw DaoException. It leaves rotaSummarys untouched, so a list cached under one session
     * survives a switch to another.
     */
    public void __setDaoSession(DaoSession2 daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRotaDao() : null;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getRotaOperatorName() {
        return rotaOperatorName;
    }

    public void setRotaOperatorName(String rotaOperatorName) {
        this.rotaOperatorName = rotaOperatorName;
    }

    public List<String> getRotaOrderOperatorNames() {
        return rotaOrderOperatorNames;
    }

    public void setRotaOrderOperatorNames(List<String> rotaOrderOperatorNames) {
        this.rotaOrderOperatorNames = rotaOrderOperatorNames;
    }

    public long getSyncTime() {
        return syncTime;
    }

    /**
     * The timestamp is only stored here; update does not refresh it, so callers set it themselves
     * around a sync.
     */
    public void setSyncTime(long syncTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "0ce8c8281894c51f443b294fba603cdd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "0ce8c8281894c51f443b294fba603cdd", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.syncTime = syncTime;
    }

    public int getRefundsGoodsNum() {
        return refundsGoodsNum;
    }

    public void setRefundsGoodsNum(int refundsGoodsNum) {
        this.refundsGoodsNum = refundsGoodsNum;
    }

    public long getOperatorTime() {
        return operatorTime;
    }

    /**
     * Guarded like the other long setters. The value is stored unchanged, and nothing here aligns
     * it to the start of a business day.
     */
    public void setOperatorTime(long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "14edf3508bf20ceb322e66f042c165f2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(operatorTime)}, this, changeQuickRedirect, false, "14edf3508bf20ceb322e66f042c165f2", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.operatorTime = operatorTime;
    }
}

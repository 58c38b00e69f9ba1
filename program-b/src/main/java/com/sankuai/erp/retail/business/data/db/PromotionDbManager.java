/*
 * Stores promotion rows in the local greenDAO database and answers promotion lookups. One shared
 * instance comes from getInstance; onOpen takes the PromotionDao from the DBSingleton session and
 * onClose drops it, and while the DAO is missing every write does nothing and every read returns
 * null. loadActive, loadBySku and findById first call
 * PromotionSyncManager.updatePromotionStatus(false) when a sync is due, then query. loadBySku
 * narrows its status-1, target-2 rows to those whose item rule lists the requested SKU. Most
 * methods start with a PatchProxy check that, when it reports support, hands the call to
 * accessDispatch and skips the body.
 */
package com.sankuai.erp.retail.business.data.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;
import com.sankuai.erp.retail.db.greendao.PromotionDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * The database layer drives this class through DbLifecycle, so onOpen must run before any data
 * call has an effect.
 */
public final class PromotionDbManager implements DbLifecycle {

    /**
     * Hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingleton<PromotionDbManager> instance;

    static {
        // When the check is supported, the static setup is dispatched instead and instance stays
        // null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ed04a883b9ca9c64eaee58e5d07aeec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ed04a883b9ca9c64eaee58e5d07aeec", new Class[0], Void.TYPE);
            instance = null;
        } else {
            // Lazy holder whose create() builds the shared manager through newInstance, which can
            // itself be redirected by its own PatchProxy check.
            instance = new LazySingleton<PromotionDbManager>() {
                public static ChangeQuickRedirect singletonChangeQuickRedirect;

                @Override
                public PromotionDbManager create() {
                    return newInstance();
                }

                public PromotionDbManager newInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, singletonChangeQuickRedirect, false, "5946bd6688486738a44d1a4c531845da", 4611686018427387904L, new Class[0], PromotionDbManager.class)) {
                        return (PromotionDbManager) PatchProxy.accessDispatch(new Object[0], this, singletonChangeQuickRedirect, false, "5946bd6688486738a44d1a4c531845da", new Class[0], PromotionDbManager.class);
                    }
                    return new PromotionDbManager();
                }
            };
        }
    }

    /**
     * Null before onOpen and after onClose; isDaoUnavailable reads this to turn operations into
     * no-ops.
     */
    private PromotionDao promotionDao;

    public PromotionDbManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "865dbdef8e166745f0316364f642c334", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "865dbdef8e166745f0316364f642c334", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the object held by instance unless a patch supplies the result.
     */
    public static PromotionDbManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2801e6fcb4b1e8b8a7dc069595b780c6", 4611686018427387904L, new Class[0], PromotionDbManager.class) ? (PromotionDbManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2801e6fcb4b1e8b8a7dc069595b780c6", new Class[0], PromotionDbManager.class) : instance.get();
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71a2f88fbf61214232266ece1101e406", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71a2f88fbf61214232266ece1101e406", new Class[0], Void.TYPE);
        } else {
            // The DAO comes from the current DBSingleton session, so it must be fetched again
            // after each reopen.
            this.promotionDao = DBSingleton.getSession().getPromotionDao();
        }
    }

    @Override
    public void onClose() {
        // Dropping the reference makes later calls skip the database instead of using a closed
        // session.
        this.promotionDao = null;
    }

    public void insert(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, changeQuickRedirect, false, "834d99ce0b83b3426ae3ebdf190e2716", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, changeQuickRedirect, false, "834d99ce0b83b3426ae3ebdf190e2716", new Class[]{Promotion.class}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // insertOrReplace overwrites an existing row with the same key instead of failing on a
            // duplicate.
            this.promotionDao.insertOrReplace(promotion);
        }
    }

    public void insertAll(List<Promotion> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c98028698701007a256391c342dc9338", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c98028698701007a256391c342dc9338", new Class[]{List.class}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // The whole list is written in one transaction, each row replacing any row with the
            // same key.
            this.promotionDao.insertOrReplaceInTx(list);
        }
    }

    public void deleteByType(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "81ae1410dba034238d03c61bd2f93b74", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "81ae1410dba034238d03c61bd2f93b74", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // Matches on the status column, not a separate type column; for example
            // deleteByType(0) removes every row whose status is 0.
            List<Promotion> list = this.promotionDao.queryBuilder().where(PromotionDao.Properties.status.eq(Integer.valueOf(status)), new WhereCondition[0]).list();
            // No rows matched, so no delete transaction is opened.
            if (!ListUtils.isEmpty(list)) {
                this.promotionDao.deleteInTx(list);
            }
        }
    }

    public void deleteById(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "a5af13747d79956a4f8fddfa5e74e8ac", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "a5af13747d79956a4f8fddfa5e74e8ac", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // Deletes by primary key; an id with no row leaves the table unchanged.
            this.promotionDao.deleteByKey(id);
        }
    }

    public void delete(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, changeQuickRedirect, false, "c8310d1b4c7c1133c55226117986aa9b", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, changeQuickRedirect, false, "c8310d1b4c7c1133c55226117986aa9b", new Class[]{Promotion.class}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            this.promotionDao.delete(promotion);
        }
    }

    public void update(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, changeQuickRedirect, false, "c238810404563628802f60d72c0e5b74", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, changeQuickRedirect, false, "c238810404563628802f60d72c0e5b74", new Class[]{Promotion.class}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // Writes the entity's fields to the row whose key matches the entity's key.
            this.promotionDao.update(promotion);
        }
    }

    public List<Promotion> loadAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60e93af96cc79db228b26b419989999e", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60e93af96cc79db228b26b419989999e", new Class[0], List.class);
        }
        // Stays null when the DAO is missing or the load throws, so callers must handle null as
        // well as an empty list.
        List<Promotion> list = null;
        if (!isDaoUnavailable()) {
            try {
                list = this.promotionDao.loadAll();
            } catch (Throwable e) {
                // Only this method catches DAO errors; the tag joins the class name with a method
                // name taken from the current stack trace.
                LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
            }
        }
        return list;
    }

    public List<Promotion> loadBySku(long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "4c9cef75bf6701e7119cc2c37b1bbc60", 4611686018427387904L, new Class[]{Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "4c9cef75bf6701e7119cc2c37b1bbc60", new Class[]{Long.TYPE}, List.class);
        } else if (isDaoUnavailable()) {
            return null;
        } else {
            // The status refresh runs before the query, so the status filter below sees updated
            // values.
            if (PromotionSyncManager.getInstance().isSyncDue()) {
                PromotionSyncManager.getInstance().updatePromotionStatus(false);
            }
            // Only rows with status 1 and target 2 are candidates for the SKU filter.
            List<Promotion> list = this.promotionDao.queryBuilder().where(PromotionDao.Properties.status.eq(1), PromotionDao.Properties.target.eq(2)).list();
            // An empty query gives null, but a non-empty result whose rows are all filtered out is
            // returned as an empty list.
            if (ListUtils.isEmpty(list)) {
                return null;
            }
            // Walking backwards keeps unvisited indices valid while rows are removed: with [A, B,
            // C], removing C at index 2 still leaves B at 1 and A at 0.
            for (int i = list.size() - 1; i >= 0; i--) {
                filterBySku(skuId, list, list.get(i));
            }
            return list;
        }
    }

    // Removes the promotion from the list when its item rule does not cover the given SKU.
    private void filterBySku(long skuId, List<Promotion> list, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "ca76e5b386e0984cb5d6eb323aee5a91", 4611686018427387904L, new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "ca76e5b386e0984cb5d6eb323aee5a91", new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE);
            return;
        }
        // Sets target to 2 on each row it inspects, before deciding whether to remove it.
        promotion.setTarget(2);
        // Only the first non-null rule is consulted, in the order special, buy-free, second
        // discount; a row with none of them stays in the list.
        if (promotion.getItemSpecialRule() != null) {
            filterSpecial(skuId, list, promotion);
        } else if (promotion.getItemBuyFreeRule() != null) {
            filterBuyFree(skuId, list, promotion);
        } else if (promotion.getItemSecondDiscountRule() != null) {
            filterSecondDiscount(skuId, list, promotion);
        }
    }

    private void filterSecondDiscount(long skuId, List<Promotion> list, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "57e24f2c1c3ba7f42db39149cae160e4", 4611686018427387904L, new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "57e24f2c1c3ba7f42db39149cae160e4", new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE);
        } else if (!ListUtils.isEmpty(promotion.getItemSecondDiscountRule().skuIds)) {
            boolean found = false;
            // The loop keeps going after a match; found only needs one equal id, e.g. skuIds [5,
            // 9] with skuId 9 keeps the row.
            for (Long id : promotion.getItemSecondDiscountRule().skuIds) {
                if (id.longValue() == skuId) {
                    found = true;
                }
            }
            // remove(Object) takes out the first element equal to this promotion.
            if (!found) {
                list.remove(promotion);
            }
        } else {
            list.remove(promotion);
        }
    }

    private void filterBuyFree(long skuId, List<Promotion> list, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "10954b9feddde93583685b45271954c6", 4611686018427387904L, new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "10954b9feddde93583685b45271954c6", new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE);
        } else if (!ListUtils.isEmpty(promotion.getItemBuyFreeRule().skuIds)) {
            boolean found = false;
            for (Long id : promotion.getItemBuyFreeRule().skuIds) {
                if (id.longValue() == skuId) {
                    found = true;
                }
            }
            if (!found) {
                list.remove(promotion);
            }
        } else {
            list.remove(promotion);
        }
    }

    private void filterSpecial(long skuId, List<Promotion> list, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "1454538d093ab95438807900f3b68e70", 4611686018427387904L, new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), list, promotion}, this, changeQuickRedirect, false, "1454538d093ab95438807900f3b68e70", new Class[]{Long.TYPE, List.class, Promotion.class}, Void.TYPE);
        } else if (!ListUtils.isEmpty(promotion.getItemSpecialRule().skuIds)) {
            boolean found = false;
            for (Long id : promotion.getItemSpecialRule().skuIds) {
                if (id.longValue() == skuId) {
                    found = true;
                }
            }
            if (!found) {
                list.remove(promotion);
            }
        } else {
            list.remove(promotion);
        }
    }

    public List<Promotion> loadActive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a704c00f9239ff283cc2a59af6907db", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a704c00f9239ff283cc2a59af6907db", new Class[0], List.class);
        } else if (isDaoUnavailable()) {
            return null;
        } else {
            if (PromotionSyncManager.getInstance().isSyncDue()) {
                PromotionSyncManager.getInstance().updatePromotionStatus(false);
            }
            // Active general promotions are those with status 1 and target 1, the target-1
            // counterpart of loadBySku's query.
            return this.promotionDao.queryBuilder().where(PromotionDao.Properties.status.eq(1), PromotionDao.Properties.target.eq(1)).list();
        }
    }

    public Promotion findById(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "598e483acd9f82f2aa89e4959eb2b47c", 4611686018427387904L, new Class[]{Long.TYPE}, Promotion.class)) {
            return (Promotion) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "598e483acd9f82f2aa89e4959eb2b47c", new Class[]{Long.TYPE}, Promotion.class);
        } else if (isDaoUnavailable()) {
            return null;
        } else {
            if (PromotionSyncManager.getInstance().isSyncDue()) {
                PromotionSyncManager.getInstance().updatePromotionStatus(false);
            }
            // Loads by primary key and returns null when no row exists; unlike loadBySku, the
            // row's status is not checked.
            return this.promotionDao.load(Long.valueOf(id));
        }
    }

    public void deleteIfInactive(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "0297bddbf4ded7941a3eec30816144ae", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "0297bddbf4ded7941a3eec30816144ae", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (!isDaoUnavailable()) {
            // Skips the status refresh that findById performs and reads the stored status as it
            // is.
            Promotion promotion = this.promotionDao.load(Long.valueOf(id));
            // Keeps rows with status 0 or 1 and deletes any other status, e.g. a row with status 2
            // is deleted; a missing row is ignored.
            if (promotion != null && promotion.getStatus() != 0 && promotion.getStatus() != 1) {
                delete(promotion);
            }
        }
    }

    /**
     * Shared guard used by every data method before it touches the DAO.
     */
    private boolean isDaoUnavailable() {
        return this.promotionDao == null;
    }
}

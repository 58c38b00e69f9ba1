/*
 * Keeps the local promotion database in step with the server and prunes it by date. syncAll
 * requests pending promotions (status 0) and working promotions (status 1) from PromotionManager,
 * page by page and 100 per page. Each result callback clears that status's rows on page 1, inserts
 * the page, and requests the next page. syncAll then runs updatePromotionStatus(true), which
 * deletes expired or unknown-status rows, moves started pending rows to status 1, and fills
 * missing additional SKU ids. Non-forced status updates run at most once per calendar day, tracked
 * by a timestamp in a SharedPreferences file named per account. isSamePromotions is a standalone
 * comparison of two promotion lists by id, modified time and, for type -1, title.
 */
package com.sankuai.erp.retail.business.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.meituan.android.time.SyncedClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsGetRes;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.promotion.PromotionManager;

import java.util.List;

public final class PromotionSyncManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder whose create() builds the single instance on the first getInstance call; the
     * constructor is private, so this is the only way to obtain one.
     */
    private static LazySingleton<PromotionSyncManager> sInstance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2c4bbacf9e3c2cb9d6e06c473a6de56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2c4bbacf9e3c2cb9d6e06c473a6de56", new Class[0], Void.TYPE);
        } else {
            sInstance = new LazySingleton<PromotionSyncManager>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public PromotionSyncManager create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9825ec1136d5ea31f8a19c7d71546834", 4611686018427387904L, new Class[0], PromotionSyncManager.class) ? (PromotionSyncManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9825ec1136d5ea31f8a19c7d71546834", new Class[0], PromotionSyncManager.class) : new PromotionSyncManager();
                }
            };
        }
    }

    private PromotionSyncManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db2e753346be4f5ccaa3d61037e1059c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db2e753346be4f5ccaa3d61037e1059c", new Class[0], Void.TYPE);
        }
    }

    public static PromotionSyncManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "859ea9a657d7f336d37e860815f398f3", 4611686018427387904L, new Class[0], PromotionSyncManager.class) ? (PromotionSyncManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "859ea9a657d7f336d37e860815f398f3", new Class[0], PromotionSyncManager.class) : sInstance.get();
    }

    public void updatePromotionStatus(boolean forceUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3c167e6b19120dfb2d6b2b08f5c21022", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3c167e6b19120dfb2d6b2b08f5c21022", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A forced call always runs; otherwise it runs only when isSyncDue finds no check yet, or
        // the last check on an earlier day than now.
        if (!forceUpdate && !isSyncDue())
            return;

        PromotionDbManager dbManager = PromotionDbManager.getInstance();

        List<Promotion> promotions = dbManager.loadAll();
        // Returns before setLastCheckTime when the table is empty, so isSyncDue keeps reporting a
        // sync as due until a run finds at least one promotion.
        if (ListUtils.isEmpty(promotions))
            return;

        // One timestamp for the whole pass, so every row is judged against the same moment and the
        // same value is stored as the last check time.
        long nowMillis = SyncedClock.currentTimeMillis();
        for (Promotion promotion : promotions) {
            if (promotion.getStatus() == 1) {
                // Active promotions are kept until 86,400,000 ms (24 h) after the parsed endDate;
                // the end day itself still counts. With a null time limit the row is never expired
                // here.
                if (promotion.getTimeLimit() != null &&
                        nowMillis > DateUtils.parseTimeMillis(promotion.getTimeLimit().endDate, "yyyyMMdd") + 86400000L) {
                    dbManager.delete(promotion);
                    continue;
                }
            } else if (promotion.getStatus() == 0) {
                // Pending promotions are deleted by the same end-date rule, so a promotion whose
                // whole window passed while it was pending is removed, not activated.
                if (promotion.getTimeLimit() != null &&
                        nowMillis > DateUtils.parseTimeMillis(promotion.getTimeLimit().endDate, "yyyyMMdd") + 86400000L) {
                    dbManager.delete(promotion);
                    continue;
                } else if (promotion.getTimeLimit() != null &&
                        nowMillis > DateUtils.parseTimeMillis(promotion.getTimeLimit().startDate, "yyyyMMdd")) {
                    promotion.setStatus(1);
                    dbManager.update(promotion);
                }
            } else {
                dbManager.delete(promotion);
                continue;
            }

            // Only rows that survived the checks above reach this step; the update is written only
            // when the list was actually empty, so repeated passes do no further writes.
            if (promotion.getItemBuyFreeRule() != null) {
                // additionalSkuIds 为空时沿用 skuIds
                if (ListUtils.isEmpty(promotion.getItemBuyFreeRule().additionalSkuIds)) {
                    promotion.getItemBuyFreeRule().additionalSkuIds = promotion.getItemBuyFreeRule().skuIds;
                    dbManager.update(promotion);
                }
            }
        }
        // Recorded only after the whole pass, so a pass that throws partway leaves the previous
        // check time and the next call runs again.
        setLastCheckTime(nowMillis);
    }

    public void syncAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afacba3a4079b74a766a24f29f3b757d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afacba3a4079b74a766a24f29f3b757d", new Class[0], Void.TYPE);
            return;
        }
        // Pending rows are requested before working rows; updatePromotionStatus(true) then runs
        // with the force flag so the daily gate in isSyncDue does not skip it.
        syncPendingPromotions();
        syncWorkingPromotions();
        updatePromotionStatus(true);
    }

    /**
     * 获取未开始的活动
     */
    public void syncPendingPromotions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37f64a6137e5897b3cc3c359a327fd94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37f64a6137e5897b3cc3c359a327fd94", new Class[0], Void.TYPE);
            return;
        }
        // Starts at page 1 so the first result clears the stored pending rows before the new ones
        // are inserted.
        fetchPendingPromotions(1, 100);
    }

    public void fetchPendingPromotions(int pageNum, int pageSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "4abc78653fd6f0f643eef5660d1e727b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "4abc78653fd6f0f643eef5660d1e727b", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The fourth argument, 0, selects the same status that deleteByType(0) below clears, so
        // only pending rows are replaced.
        PromotionManager.getInstance().getPromotions(null, -1, -1, 0, pageNum, pageSize, new IPromotion.OnPromotionsGetCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(PromotionsGetRes promotionsGetRes) {
                if (PatchProxy.isSupport(new Object[]{promotionsGetRes}, this, changeQuickRedirect, false, "71c29830babb604aff932ea0fc80400a", 4611686018427387904L, new Class[]{PromotionsGetRes.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{promotionsGetRes}, this, changeQuickRedirect, false, "71c29830babb604aff932ea0fc80400a", new Class[]{PromotionsGetRes.class}, Void.TYPE);
                    return;
                }
                // Clearing only on page 1 lets later pages add to the rows it stored; a response
                // without page data neither clears nor continues.
                if (promotionsGetRes.page != null && promotionsGetRes.page.pageNo == 1) {
                    PromotionDbManager.getInstance().deleteByType(0);
                }

                if (!ListUtils.isEmpty(promotionsGetRes.items)) {
                    PromotionDbManager.getInstance().insertAll(promotionsGetRes.items);
                }

                // Requests pages one at a time until pageNo reaches totalPageSize. For example,
                // with totalPageSize 3, page 1 asks for 2 and page 2 asks for 3, and page 3 stops.
                // Later pages always use size 100, whatever pageSize the first call was given.
                if (promotionsGetRes.page != null && promotionsGetRes.page.pageNo < promotionsGetRes.page.totalPageSize) {
                    fetchPendingPromotions(promotionsGetRes.page.pageNo + 1, 100);
                }
                BusinessLogger.defaultInstance.logNormal("promotion_sync_waiting");
            }

            @Override
            public void onHttpException(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "3739ac7d46fcd9260299b7119f51d683", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "3739ac7d46fcd9260299b7119f51d683", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // A failed page only logs, so rows stored from earlier pages stay and later pages
                // are not requested.
                LogUtils.logError(this.getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
            }

            @Override
            public void onBusinessError(Throwable throwable, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "6c80a4599c87c74c94076d77cbce9ea2", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "6c80a4599c87c74c94076d77cbce9ea2", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError(this.getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                // The business error code is logged as a string next to the same event name used
                // for success.
                BusinessLogger.defaultInstance.logSmellWithExtra("promotion_sync_waiting", errorCode + "");
            }
        });
    }

    /**
     * 获取进行中的活动
     */
    public void syncWorkingPromotions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75a1c12f62a7be62f1a26d7d738664a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75a1c12f62a7be62f1a26d7d738664a8", new Class[0], Void.TYPE);
            return;
        }
        // Same flow as syncPendingPromotions but for status 1, whose result callback clears and
        // refills the working rows.
        fetchWorkingPromotions(1, 100);
    }

    public void fetchWorkingPromotions(int pageNum, int pageSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "d89ac0b9909ee2235b2c6be0c591f976", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "d89ac0b9909ee2235b2c6be0c591f976", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        PromotionManager.getInstance().getPromotions(null, -1, -1, 1, pageNum, pageSize, new IPromotion.OnPromotionsGetCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(PromotionsGetRes promotionsGetRes) {
                if (PatchProxy.isSupport(new Object[]{promotionsGetRes}, this, changeQuickRedirect, false, "ca77e74a7df42c1c232989705ee9d446", 4611686018427387904L, new Class[]{PromotionsGetRes.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{promotionsGetRes}, this, changeQuickRedirect, false, "ca77e74a7df42c1c232989705ee9d446", new Class[]{PromotionsGetRes.class}, Void.TYPE);
                    return;
                }
                if (promotionsGetRes.page != null && promotionsGetRes.page.pageNo == 1) {
                    // Clears the working rows on the first page only, as in the pending flow, so a
                    // full run replaces them.
                    PromotionDbManager.getInstance().deleteByType(1);
                }

                if (!ListUtils.isEmpty(promotionsGetRes.items)) {
                    PromotionDbManager.getInstance().insertAll(promotionsGetRes.items);
                }

                // Same page chaining as the pending fetch: each page requests the next at size 100
                // until pageNo is no longer below totalPageSize.
                if (promotionsGetRes.page != null && promotionsGetRes.page.pageNo < promotionsGetRes.page.totalPageSize) {
                    fetchWorkingPromotions(promotionsGetRes.page.pageNo + 1, 100);
                }
                BusinessLogger.defaultInstance.logNormal("promotion_sync_working");
            }

            @Override
            public void onHttpException(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "61a4c34f198ba4f035b10b6c46490a36", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "61a4c34f198ba4f035b10b6c46490a36", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // A failure here ends the page chain for working promotions and leaves rows
                // already inserted in place.
                LogUtils.logError(this.getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
            }

            @Override
            public void onBusinessError(Throwable throwable, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "3d986aea72f31de27fbb2bc9eda72ea4", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "3d986aea72f31de27fbb2bc9eda72ea4", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError(this.getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                BusinessLogger.defaultInstance.logSmellWithExtra("promotion_sync_working", errorCode + "");
            }
        });
    }

    /**
     * 判断两组promotions是否相同
     */
    public boolean isSamePromotions(List<Promotion> promotions1, List<Promotion> promotions2) {
        if (PatchProxy.isSupport(new Object[]{promotions1, promotions2}, this, changeQuickRedirect, false, "dcec799be196783b7b4d2fa6c132c174", 4611686018427387904L, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{promotions1, promotions2}, this, changeQuickRedirect, false, "dcec799be196783b7b4d2fa6c132c174", new Class[]{List.class, List.class}, Boolean.TYPE);
        }
        // Two empty lists count as equal, one empty and one not as different, and lists of
        // different sizes are unequal without checking their contents.
        if (ListUtils.isEmpty(promotions1) && ListUtils.isEmpty(promotions2))
            return true;
        if (ListUtils.isEmpty(promotions1) || ListUtils.isEmpty(promotions2))
            return false;
        if (promotions1.size() != promotions2.size())
            return false;

        // Indexes the first list by id so order does not matter; if an id repeats, the later entry
        // replaces the earlier one.
        LongSparseArray<Promotion> map = new LongSparseArray<>();
        for (int i = 0; i < promotions1.size(); i++) {
            map.put(promotions1.get(i).getId(), promotions1.get(i));
        }
        // Every promotion in the second list must have a match by id in the first. For example,
        // ids {1, 2} against {2, 3} fail at id 3.
        for (int i = 0; i < promotions2.size(); i++) {
            Promotion p1 = promotions2.get(i);
            Promotion p2 = map.get(p1.getId());
            if (p2 == null) {
                return false;
            } else if (p1.getType() == -1 &&
                    p2.getType() == -1) {
                if (!TextUtils.equals(p1.getTitle(), p2.getTitle())) {
                    return false;
                }
            }
            // A matched pair with different modified times makes the lists differ even if every id
            // matches.
            if (p1.getModifiedTime() != p2.getModifiedTime()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否需要同步最新的活动数据
     */
    public boolean isSyncDue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bd3aef10bc76e6748cd1fe9d2914e45", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bd3aef10bc76e6748cd1fe9d2914e45", new Class[0], Boolean.TYPE);
        }
        SharedPreferences sp;
        sp = AppUtils.getApplication().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // A stored 0 means no check has been recorded for this account, so a sync is due.
        if (sp.getLong("last_check_time", 0) == 0)
            return true;
        // A sync is due again once the stored time and SyncedClock.currentTimeMillis() fall on different days. For example,
        // a check at 23:59 makes it due again at 00:01.
        if (DateUtils.isSameDayMillis(sp.getLong("last_check_time", 0), SyncedClock.currentTimeMillis()))
            return false;
        return true;

    }

    /**
     * 从SP获取上一次检查促销时间，若未检查过，返回0
     */
    public long getLastCheckTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09a6cc8fa92295f6e1d9be49335ac314", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09a6cc8fa92295f6e1d9be49335ac314", new Class[0], Long.TYPE);
        }
        SharedPreferences sp;
        sp = AppUtils.getApplication().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // Reads the same file and key that isSyncDue reads and setLastCheckTime writes.
        return sp.getLong("last_check_time", 0);
    }

    public void setLastCheckTime(long nowMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(nowMillis)}, this, changeQuickRedirect, false, "8d86ec502c56ce70fa226c72c50c356a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(nowMillis)}, this, changeQuickRedirect, false, "8d86ec502c56ce70fa226c72c50c356a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences sp;
        sp = AppUtils.getApplication().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isSyncDue sees the new time at once.
        sp.edit().putLong("last_check_time", nowMillis).apply();
    }

    private String getPrefsName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a79081707afda666a0c3611642244890", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a79081707afda666a0c3611642244890", new Class[0], String.class);
        }
        // One file per account, built from the avatar URL and user name, so switching accounts
        // starts with no recorded check. Slashes become underscores because SharedPreferences
        // names cannot contain a path separator.
        return ("sp_promotion" + PassportManager.getAvatarUrl() + "_" + PassportManager.getUserName()).replace("/", "_");
    }
}

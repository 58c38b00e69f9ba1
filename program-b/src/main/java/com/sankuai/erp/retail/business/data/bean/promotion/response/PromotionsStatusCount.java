/*
 * Holds promotion counts for a status summary: a total plus counts of not-started, running,
 * stopped and expired promotions. The five-argument constructor fills all counts at once, and the
 * setters replace them one at a time. Nothing checks that the four status counts add up to the
 * total. Unlike Promotion, the constructors put the assignments in an else branch instead of
 * returning early; the effect is the same, since the fields are skipped when PatchProxy.isSupport
 * returns true.
 */
package com.sankuai.erp.retail.business.data.bean.promotion.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromotionsStatusCount {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 全部
    private int totalCount;

    // 未开始
    private int unstartedCount;

    // 进行中
    private int underwayCount;

    // 已停用
    private int stoppedCount;

    // 已过期
    private int expiredCount;

    /**
     * Takes the counts in the same order as the fields: total, unstarted, underway, stopped,
     * expired.
     */
    public PromotionsStatusCount(int totalCount, int unstartedCount, int underwayCount, int stoppedCount, int expiredCount) {
        // Each int is boxed into the argument array before the check, and new Integer allocates a
        // fresh object on every call.
        if (PatchProxy.isSupport(new Object[]{new Integer(totalCount), new Integer(unstartedCount), new Integer(underwayCount), new Integer(stoppedCount), new Integer(expiredCount)}, this, changeQuickRedirect, false, "44fee7abfde6486bf592b198183d0ac8", 6917529027641081856L, new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(totalCount), new Integer(unstartedCount), new Integer(underwayCount), new Integer(stoppedCount), new Integer(expiredCount)}, this, changeQuickRedirect, false, "44fee7abfde6486bf592b198183d0ac8", new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE);
        } else {
            // Reached only when no redirect applies; otherwise all counts stay at zero.
            this.totalCount = totalCount;
            this.unstartedCount = unstartedCount;
            this.underwayCount = underwayCount;
            this.stoppedCount = stoppedCount;
            this.expiredCount = expiredCount;
        }
    }

    /**
     * Has no body beyond the patch check, so every count starts at zero until a setter runs.
     */
    public PromotionsStatusCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cabb42d9b1ea41559f5abad939c1f73f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cabb42d9b1ea41559f5abad939c1f73f", new Class[0], Void.TYPE);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnstartedCount() {
        return unstartedCount;
    }

    public void setUnstartedCount(int unstartedCount) {
        this.unstartedCount = unstartedCount;
    }

    public int getUnderwayCount() {
        return underwayCount;
    }

    public void setUnderwayCount(int underwayCount) {
        this.underwayCount = underwayCount;
    }

    public int getStoppedCount() {
        return stoppedCount;
    }

    public void setStoppedCount(int stoppedCount) {
        this.stoppedCount = stoppedCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }
}

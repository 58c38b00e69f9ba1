/*
 * Plain carrier for a stock push message: a creation time, poi and tenant ids, and a SKU amount,
 * stored and returned by setters and getters without validation. Only the constructor and
 * setCreateTime consult PatchProxy with changeQuickRedirect first; if it reports support,
 * accessDispatch handles the call and the assignment is skipped.
 */
package com.sankuai.erp.retail.business.data.push.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockMsg {
    /**
     * Static, so one hook covers every instance and is handed to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long createTime;

    private int poiId;

    private int skuAmount;

    private int tenantId;

    public StockMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93e109ce83b12d4f71e8012a519a3397", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93e109ce83b12d4f71e8012a519a3397", new Class[0], Void.TYPE);
        }
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        // If the call is dispatched, createTime stays as it was, 0 for a freshly built object,
        // since the assignment is only in the else branch.
        if (PatchProxy.isSupport(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "b42cb53f133d910f9dfb9d0323539db9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "b42cb53f133d910f9dfb9d0323539db9", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.createTime = createTime;
        }
    }

    public int getPoiId() {
        return this.poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getSkuAmount() {
        return this.skuAmount;
    }

    public void setSkuAmount(int skuAmount) {
        this.skuAmount = skuAmount;
    }

    public int getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}

/*
 * Plain carrier for an over-stock push message: a creation time, poi and tenant ids, and a SKU
 * count, written through setters and read back through getters with no checks or conversion. Only
 * the constructor and setCreateTime first ask PatchProxy whether changeQuickRedirect takes the
 * call; when it does, accessDispatch runs instead and the body is skipped.
 */
package com.sankuai.erp.retail.business.data.push.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverStockMsg {
    /**
     * One static hook shared by every instance and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long createTime;

    private int poiId;

    private int skuCount;

    private int tenantId;

    public OverStockMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "918fe9a7aed2e1217c026645c959a650", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "918fe9a7aed2e1217c026645c959a650", new Class[0], Void.TYPE);
        }
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        // When the call is dispatched, createTime keeps its old value, which is 0 on a new object,
        // because the assignment sits only in the else branch.
        if (PatchProxy.isSupport(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "35dba0cc25059a5313d802558497f4b4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "35dba0cc25059a5313d802558497f4b4", new Class[]{Long.TYPE}, Void.TYPE);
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

    public int getSkuCount() {
        return this.skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public int getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}

/*
 * Holds the shipping data of one delivery order: the order id as a number and as a display string,
 * plus a fee and a tip as ints. Only the no-argument constructor and setWmOrderId consult Robust's
 * PatchProxy, so a loaded patch can take over their bodies; the other accessors read and write the
 * fields directly.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShippingInfo {

    /**
     * Robust patch hook for this class; while it stays null no patch is loaded and each checked
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long wmOrderId;
    private String wmOrderViewId;
    private int shippingFee;
    private int shippingTip;

    public ShippingInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56588198d0289ed9ba13e5185fcf8be5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56588198d0289ed9ba13e5185fcf8be5", new Class[0], Void.TYPE);
        }
    }

    public long getWmOrderId() {
        return this.wmOrderId;
    }

    public void setWmOrderId(long wmOrderId) {
        // When a patch covers this setter, the patch runs instead and the field is not written
        // here; otherwise the else branch stores the id. The long is boxed into the Object array
        // the patch receives.
        if (PatchProxy.isSupport(new Object[]{new Long(wmOrderId)}, this, changeQuickRedirect, false, "25ee636f76e7547ca9f0c46c5617865f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(wmOrderId)}, this, changeQuickRedirect, false, "25ee636f76e7547ca9f0c46c5617865f", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.wmOrderId = wmOrderId;
        }
    }

    public String getWmOrderViewId() {
        return this.wmOrderViewId;
    }

    public void setWmOrderViewId(String wmOrderViewId) {
        this.wmOrderViewId = wmOrderViewId;
    }

    public int getShippingFee() {
        return this.shippingFee;
    }

    public void setShippingFee(int shippingFee) {
        this.shippingFee = shippingFee;
    }

    public int getShippingTip() {
        return this.shippingTip;
    }

    public void setShippingTip(int shippingTip) {
        this.shippingTip = shippingTip;
    }
}

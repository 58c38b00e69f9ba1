/*
 * Request that pairs a store id with order ids, each held as one String behind a getter and
 * setter. Because orderIds is a single string, the caller must put several ids into whatever
 * joined form the receiver expects; this class does no splitting or checking.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShippingInfoReq {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 门店ID
     */
    private String poiId;

    /**
     * 订单ID集合
     */
    private String orderIds;

    /**
     * A patch reported by PatchProxy runs in place of this constructor; without one, both fields
     * start as null.
     */
    public ShippingInfoReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3f29a43d2e6a3c6bd7a42d0445004ae", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3f29a43d2e6a3c6bd7a42d0445004ae", new Class[0], Void.TYPE);
        }
    }

    public String getPoiId() {
        return this.poiId;
    }

    public void setPoiId(String str) {
        this.poiId = str;
    }

    public String getOrderIds() {
        return this.orderIds;
    }

    public void setOrderIds(String str) {
        this.orderIds = str;
    }
}

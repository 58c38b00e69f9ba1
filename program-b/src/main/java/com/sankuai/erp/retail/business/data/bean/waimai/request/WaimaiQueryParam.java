/*
 * Holds the filters of a paged order query and turns them into a map of string query parameters.
 * Callers normally call reset, set the fields they need, then call toQueryMap. Int filters equal
 * to UNKNOW (-1) and text filters that are null or empty are left out of the map. One map instance
 * is reused, so each toQueryMap call clears and refills it, and any map returned earlier changes
 * with it.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class WaimaiQueryParam {

    /**
     * toQueryMap sends pageSize as the literal 10, which matches this value, so the two must
     * change together.
     */
    public static final int PAGE_SIZE = 10;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinel meaning an int filter is unset. Before reset is called, the int fields are 0 rather
     * than -1, so toQueryMap would send them.
     */
    public static final int UNKNOW = -1;

    public int pageNo;
    public int orderStatus;
    public int deliveryTimeType;
    public String recipientPhone;
    public int status;
    public String wmViewOrderId;

    private Map<String, String> queryMaps;

    public WaimaiQueryParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "038cf0f958139082ab06205399e81daa", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "038cf0f958139082ab06205399e81daa", new Class[0], Void.TYPE);
            return;
        }
        this.queryMaps = new HashMap();
    }

    /**
     * Worked example: after reset, with pageNo 2 and status 3, the map is {pageSize=10, pageNo=2,
     * status=3}; pageSize and pageNo are always present.
     */
    public Map<String, String> toQueryMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "527d87edbbed698e5bd42d6410888da9", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "527d87edbbed698e5bd42d6410888da9", new Class[0], Map.class);
        }
        // Clearing first stops a filter that was sent last time but is now unset from staying in
        // the reused map.
        this.queryMaps.clear();
        this.queryMaps.put("pageSize", String.valueOf(10));
        this.queryMaps.put("pageNo", String.valueOf(this.pageNo));
        // Each of the three int filters is added only when it differs from -1, so a real value of
        // -1 can never be sent.
        if (this.orderStatus != -1) {
            this.queryMaps.put("orderStatus", String.valueOf(this.orderStatus));
        }
        if (this.deliveryTimeType != -1) {
            this.queryMaps.put("deliveryTimeType", String.valueOf(this.deliveryTimeType));
        }
        if (this.status != -1) {
            this.queryMaps.put("status", String.valueOf(this.status));
        }
        // For the two text filters, null and the empty string both count as unset.
        if (this.recipientPhone != null && !this.recipientPhone.isEmpty()) {
            this.queryMaps.put("recipientPhone", this.recipientPhone);
        }
        if (this.wmViewOrderId != null && !this.wmViewOrderId.isEmpty()) {
            this.queryMaps.put("wmViewOrderId", this.wmViewOrderId);
        }
        return this.queryMaps;
    }

    /**
     * Sets pageNo back to 1 and every filter to its unset value. queryMaps keeps its old contents
     * until the next toQueryMap call.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e8815b577441721edfe339079924a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e8815b577441721edfe339079924a9", new Class[0], Void.TYPE);
            return;
        }
        this.pageNo = 1;
        this.orderStatus = -1;
        this.deliveryTimeType = -1;
        this.recipientPhone = null;
        this.wmViewOrderId = null;
        this.status = -1;
    }
}

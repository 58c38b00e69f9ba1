package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Answer to a reject request (/api/v2/wm/orders/rejection): the order and whether it was rejected.
 */
public class RejectOrderResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private boolean success;

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return success;
    }
}

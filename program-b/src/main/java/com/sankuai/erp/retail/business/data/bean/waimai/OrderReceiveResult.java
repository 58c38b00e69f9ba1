package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The result for one order id of an accept request (/api/v1/wm/orders/confirmation): whether it
 * was accepted, and the server's status (code and message) when not.
 */
public class OrderReceiveResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private boolean success;
    private Status status;

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public Status getStatus() {
        return status;
    }
}

package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of a refund rejection: the order and the reason text.
 */
public class RejectRefundRequestParameter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String reason;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

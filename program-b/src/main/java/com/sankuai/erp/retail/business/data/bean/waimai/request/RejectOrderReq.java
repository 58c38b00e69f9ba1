package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of a reject request: the order, and the text and code of the chosen reason.
 */
public class RejectOrderReq {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String reason;
    private int reasonCode;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }
}

package com.sankuai.erp.member.sdk.data.bean;

/**
 * Request body of a member refund for an order; offlineCash refunds the money in cash.
 */
public class MemberRefund {

    private long customerId;

    private String orderId;

    private boolean offlineCash;

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isOfflineCash() {
        return offlineCash;
    }

    public void setOfflineCash(boolean offlineCash) {
        this.offlineCash = offlineCash;
    }
}

/*
 * Request for PayApi.refund, serialized as the body of a PUT. Neither the trade number nor the
 * amount is checked, so 0 or negative values go out as given.
 */
package com.sankuai.erp.component.erppay.pay.bean;

/**
 * 撤销或退款的请求
 */
public class RefundBean {
    /**
     * 原支付的流水号
     */
    private long tradeno;
    /**
     * 退款金额（分）
     */
    private long amount;

    public long getTradeno() {
        return tradeno;
    }

    public void setTradeno(long tradeno) {
        this.tradeno = tradeno;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

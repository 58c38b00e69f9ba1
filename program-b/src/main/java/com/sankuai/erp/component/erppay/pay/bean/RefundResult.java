/*
 * Decoded answer of PayApi.refund. The callback receives it only when the response body parses to
 * a non-null object; otherwise it gets failure 4097.
 */
package com.sankuai.erp.component.erppay.pay.bean;

/**
 * 撤销或退款的结果；state取值见PayStatue（5为取消成功）
 */
public class RefundResult {
    private long tradeno;
    private int state;

    public long getTradeno() {
        return tradeno;
    }

    public void setTradeno(long tradeno) {
        this.tradeno = tradeno;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

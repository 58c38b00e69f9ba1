/*
 * Decoded answer of a micropay or a query. PayApi passes it to the callback only when the response
 * body parses to a non-null object; otherwise the callback gets failure 4097.
 */
package com.sankuai.erp.component.erppay.pay.bean;

/**
 * 支付或查询的结果；payStatus取值见PayStatue
 */
public class PayResult {
    private long tradeno;
    private int payStatus;
    private int payType;

    public long getTradeno() {
        return tradeno;
    }

    public void setTradeno(long tradeno) {
        this.tradeno = tradeno;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}

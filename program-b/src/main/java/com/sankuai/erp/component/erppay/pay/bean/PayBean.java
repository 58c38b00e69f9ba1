/*
 * Plain holder for one micropay request, with no checks on any field. PayApi.pay fills in tradeno
 * when it is 0. submitMicropay then serializes the whole bean with JsonUtils.toJson and sends it
 * as the POST body.
 */
package com.sankuai.erp.component.erppay.pay.bean;

/**
 * 付款码支付（micropay）的请求
 */
public class PayBean {
    /**
     * 支付流水号，0表示还没有，PayApi.pay会先申请一个
     */
    private long tradeno;
    /**
     * 顾客出示的付款码
     */
    private String authCode;
    private int payType;
    private int merchantSource;
    /**
     * 商户订单号
     */
    private String outOrder;
    private int source;
    /**
     * 金额（分）
     */
    private long totalFee;

    public long getTradeno() {
        return tradeno;
    }

    /**
     * PayApi.pay writes a freshly fetched number through this setter. A bean reused after a pay
     * therefore keeps that number, and the next pay skips the fetch.
     */
    public void setTradeno(long tradeno) {
        this.tradeno = tradeno;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMerchantSource() {
        return merchantSource;
    }

    public void setMerchantSource(int merchantSource) {
        this.merchantSource = merchantSource;
    }

    public String getOutOrder() {
        return outOrder;
    }

    public void setOutOrder(String outOrder) {
        this.outOrder = outOrder;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getTotalFee() {
        return totalFee;
    }

    /**
     * No range check is made, so 0 or a negative amount is sent as given.
     */
    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }
}

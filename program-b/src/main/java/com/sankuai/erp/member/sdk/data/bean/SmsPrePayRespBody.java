package com.sankuai.erp.member.sdk.data.bean;

/**
 * Answer of an SMS package purchase: the trade to pay and its pay token.
 */
public class SmsPrePayRespBody {

    private String tradeNo;

    private String payToken;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}

// Stand-in for the pay SDK's PayQuickPayBody: the request body of a quick payment with a known pay type.
package com.sankuai.paycenter.scancode.param;

public class PayQuickPayBody {
    private String authCode;
    private int totalFee;
    private long tradeNo;
    private String orderNo;
    private String localId;
    private int source;
    private int payType;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "PayQuickPayBody{" + "authCode=" + authCode + ", " + "totalFee=" + totalFee + ", " + "tradeNo=" + tradeNo + ", " + "orderNo=" + orderNo + ", " + "localId=" + localId + ", " + "source=" + source + ", " + "payType=" + payType + "}";
    }
}

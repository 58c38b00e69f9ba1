// Stand-in for the pay SDK's PayBody: the request body of a scan-code payment.
package com.sankuai.paycenter.scancode.param;

public class PayBody {
    private String authCode;
    private int totalFee;
    private long tradeNo;
    private String orderNo;
    private int source;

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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "PayBody{" + "authCode=" + authCode + ", " + "totalFee=" + totalFee + ", " + "tradeNo=" + tradeNo + ", " + "orderNo=" + orderNo + ", " + "source=" + source + "}";
    }
}

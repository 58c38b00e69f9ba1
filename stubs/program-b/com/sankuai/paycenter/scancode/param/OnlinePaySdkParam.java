// Stand-in for the pay SDK's OnlinePaySdkParam: one scan-code payment (or cancel) and its result.
package com.sankuai.paycenter.scancode.param;

public class OnlinePaySdkParam {
    private String payNo;
    private int payed;
    private long tradeNo;
    private String orderId;
    private int source;
    private int payTypeId;
    private boolean quickPay;
    private String refundReason;
    private String refundTradeNo;
    private int status;
    private int errorCode;
    private String failReason;
    private int merchantSource;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public int getPayed() {
        return payed;
    }

    public void setPayed(int payed) {
        this.payed = payed;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public boolean isQuickPay() {
        return quickPay;
    }

    public void setQuickPay(boolean quickPay) {
        this.quickPay = quickPay;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundTradeNo() {
        return refundTradeNo;
    }

    public void setRefundTradeNo(String refundTradeNo) {
        this.refundTradeNo = refundTradeNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getMerchantSource() {
        return merchantSource;
    }

    public void setMerchantSource(int merchantSource) {
        this.merchantSource = merchantSource;
    }

    @Override
    public String toString() {
        return "OnlinePaySdkParam{" + "payNo=" + payNo + ", " + "payed=" + payed + ", " + "tradeNo=" + tradeNo + ", " + "orderId=" + orderId + ", " + "source=" + source + ", " + "payTypeId=" + payTypeId + ", " + "quickPay=" + quickPay + ", " + "refundReason=" + refundReason + ", " + "refundTradeNo=" + refundTradeNo + ", " + "status=" + status + ", " + "errorCode=" + errorCode + ", " + "failReason=" + failReason + ", " + "merchantSource=" + merchantSource + "}";
    }
}

// Stand-in for the pay SDK's RefundBody: the request body that cancels (refunds) a payment.
package com.sankuai.paycenter.scancode.param;

public class RefundBody {
    private int amount;
    private String reason;
    private long tradeno;
    private String refundno;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTradeno() {
        return tradeno;
    }

    public void setTradeno(long tradeno) {
        this.tradeno = tradeno;
    }

    public String getRefundno() {
        return refundno;
    }

    public void setRefundno(String refundno) {
        this.refundno = refundno;
    }

    @Override
    public String toString() {
        return "RefundBody{" + "amount=" + amount + ", " + "reason=" + reason + ", " + "tradeno=" + tradeno + ", " + "refundno=" + refundno + "}";
    }
}

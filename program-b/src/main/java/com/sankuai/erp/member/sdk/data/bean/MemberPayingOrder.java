/*
 * Plain data holder for a pending member recharge; each field is public and also has a getter and
 * a setter, so it may be read or written either way.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 * A member recharge still being paid online, kept until its pay result is known; status 0 paying, 1 paid, 2 failed.
 */
public class MemberPayingOrder {

    public String tradeNo;

    public int payTypeId;

    public long payMoney;

    /**
     * billId and token have the same names as the fields of MemberBillPrePay.
     */
    public String billId;

    public String token;

    public int status;

    public String customerId;

    public String memberNo;

    /**
     * Leaves strings null and numbers 0, so status starts at 0.
     */
    public MemberPayingOrder() {
    }

    /**
     * Arguments are taken in field order; billId and token, and likewise customerId and memberNo,
     * are adjacent Strings, so swapping a pair still compiles and stores the values in the wrong
     * fields.
     */
    public MemberPayingOrder(String tradeNo, int payTypeId, long payMoney, String billId, String token, int status, String customerId, String memberNo) {
        this.tradeNo = tradeNo;
        this.payTypeId = payTypeId;
        this.payMoney = payMoney;
        this.billId = billId;
        this.token = token;
        this.status = status;
        this.customerId = customerId;
        this.memberNo = memberNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}

/*
 * Plain request bean: each field has a getter and a setter, and unset fields stay null or 0.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 * Request body that books a paid member recharge bill onto the member's assets.
 */
public class BillAssetRechargeReq {

    private String customerId;

    private String memberNo;

    /**
     * billId and token share their names with the fields of MemberBillPrePay, the reply to a
     * recharge pre-pay.
     */
    private String billId;

    private String token;

    /**
     * payMoney holds a whole-number amount as a long and starts at 0 when not set.
     */
    private long payMoney;

    private int payType;

    /**
     * assetSubRuleId, like payType, is a plain int that is 0 when not set.
     */
    private int assetSubRuleId;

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

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getAssetSubRuleId() {
        return assetSubRuleId;
    }

    public void setAssetSubRuleId(int assetSubRuleId) {
        this.assetSubRuleId = assetSubRuleId;
    }
}

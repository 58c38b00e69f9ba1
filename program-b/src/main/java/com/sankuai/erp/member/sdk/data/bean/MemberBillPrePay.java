package com.sankuai.erp.member.sdk.data.bean;

/**
 * Reply to a member recharge pre-pay: the bill created for it and the token that the following
 * pay and query calls must carry.
 */
public class MemberBillPrePay {
    private String billId;
    private String token;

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
}

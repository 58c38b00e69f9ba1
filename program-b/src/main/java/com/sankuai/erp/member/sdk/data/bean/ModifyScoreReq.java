package com.sankuai.erp.member.sdk.data.bean;

/**
 * Request body that changes a member's points by amount, with a remark.
 */
public class ModifyScoreReq {

    private String customerId;

    private long amount;

    private String remark;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

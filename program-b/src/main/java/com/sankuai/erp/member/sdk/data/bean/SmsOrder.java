package com.sankuai.erp.member.sdk.data.bean;

/**
 * One bought SMS package: when, how many messages and the fee paid in cents.
 */
public class SmsOrder {

    private long createTime;

    private int amount;

    private long fee;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }
}

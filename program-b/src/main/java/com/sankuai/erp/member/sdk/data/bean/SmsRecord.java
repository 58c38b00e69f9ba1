package com.sankuai.erp.member.sdk.data.bean;

/**
 * Sent SMS of one type: the type, its description and how many were sent.
 */
public class SmsRecord {

    private int smsType;

    private String desc;

    private int count;

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

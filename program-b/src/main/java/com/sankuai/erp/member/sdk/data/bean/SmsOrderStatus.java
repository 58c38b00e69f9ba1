package com.sankuai.erp.member.sdk.data.bean;

/**
 * Pay state of one SMS package order.
 */
public class SmsOrderStatus {

    private int id;

    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

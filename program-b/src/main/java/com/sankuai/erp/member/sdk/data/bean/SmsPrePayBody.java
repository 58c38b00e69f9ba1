package com.sankuai.erp.member.sdk.data.bean;

/**
 * Request body of an SMS package purchase: how many messages, the page to return to after paying and the device IP as a number.
 */
public class SmsPrePayBody {

    private long amount;

    private String returnUrl;

    private long ip;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public long getIp() {
        return ip;
    }

    public void setIp(long ip) {
        this.ip = ip;
    }
}

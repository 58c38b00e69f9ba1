package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * Request body of a member trial payment: the member, the balance used and the payment ids.
 */
public class MemberTryPay {

    private String customerId;

    private long money;

    private List<Long> paymentIdList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public List<Long> getPaymentIdList() {
        return paymentIdList;
    }

    public void setPaymentIdList(List<Long> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }
}

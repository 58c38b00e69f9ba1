package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * Request body of a member pre-payment: the member, the balance used and the payments.
 */
public class MemberPrePay {

    private String customerId;

    private long money;

    private List<MemberPayment> paymentTOList;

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

    public List<MemberPayment> getPaymentTOList() {
        return paymentTOList;
    }

    public void setPaymentTOList(List<MemberPayment> paymentTOList) {
        this.paymentTOList = paymentTOList;
    }
}

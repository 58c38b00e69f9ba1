/*
 * Plain request bean pairing one customer id with the list of payment ids to cancel.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * Request body that cancels a member's payments by id.
 */
public class MemberCancelPay {

    private String customerId;

    /**
     * The list is stored as given, without copying, and is null until set.
     */
    private List<Long> paymentIdList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<Long> getPaymentIdList() {
        return paymentIdList;
    }

    public void setPaymentIdList(List<Long> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }
}

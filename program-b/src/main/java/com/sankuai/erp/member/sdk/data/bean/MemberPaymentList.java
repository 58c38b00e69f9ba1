/*
 * Pairs a count with a list of MemberPayment records. The count is stored separately and is not
 * derived from the list's size.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * 支付记录列表
 */

public class MemberPaymentList {

    /**
     * 支付记录总数
     */
    private int count;

    /**
     * 支付记录列表
     */
    private List<MemberPayment> payments;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MemberPayment> getPayments() {
        return this.payments;
    }

    public void setPayments(List<MemberPayment> payments) {
        this.payments = payments;
    }
}

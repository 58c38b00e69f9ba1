package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * One page of the shop's SMS package orders.
 */
public class AllSmsOrder {

    private List<SmsOrder> smsOrders;

    public List<SmsOrder> getSmsOrders() {
        return smsOrders;
    }

    public void setSmsOrders(List<SmsOrder> smsOrders) {
        this.smsOrders = smsOrders;
    }
}

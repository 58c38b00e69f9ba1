/*
 * Plain request holder that pairs an order id with the name and phone of its delivery staff, in
 * public fields that are never checked.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;

public class DeliveryRequestParameter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 原始订单编号
     */
    public String orderId;

    /**
     * 配送员名
     */
    public String deliveryStaffName;

    /**
     * 配送员电话
     */
    public String deliveryStaffPhone;
}

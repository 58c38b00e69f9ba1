/*
 * Request holder with a single public field, the order id, which is not validated.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;

public class OrderIdRequestParameter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 原始订单编号
     */
    public String orderId;
}

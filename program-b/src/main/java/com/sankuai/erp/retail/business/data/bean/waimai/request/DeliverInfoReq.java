/*
 * Serializable request body that carries one order's id together with its shipping fee and tip
 * amount, both kept as plain int values.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DeliverInfoReq implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 原始订单编号
     */
    public String orderId;
    /**
     * 配送费
     */
    public int shippingFee;
    /**
     * 小费
     */
    public int tipAmount;
}

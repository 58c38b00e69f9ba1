/*
 * One poll result: lists of new and refunded orders, plus a numeric queryTime.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class WaimaiPollingBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<WaimaiOrderBean> newOrders;
    public List<WaimaiOrderBean> refundOrders;
    public long queryTime;
}

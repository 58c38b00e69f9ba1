/*
 * Groups one order's base record, goods lines, member, payments, campaigns and refund link as
 * public Gson-mapped fields; any of them stays null when the JSON omits it.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的实体
 *
 */
public class RealOrder implements Serializable {

    private static final long serialVersionUID = 2506458980439661988L;

    @Expose
    public BaseOrder orderBase;

    @Expose
    public List<OrderGoodsItem> orderItems;

    @Expose
    public OrderVip orderVip;

    @Expose
    public List<OrderPayment> orderPayments;

    @Expose
    public List<OrderCampaign> orderCampaigns;

    @Expose
    public RefundRel refundRel;
}

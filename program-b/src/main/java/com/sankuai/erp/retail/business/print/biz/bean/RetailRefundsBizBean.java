/*
 * Data for a retail refund ticket: order identity, refunded amounts by payment method, refunded
 * goods lines and member point returns. Ticket settings come from the inherited TicketConfigBean.
 * The transaction number and member fields default to empty strings rather than null.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;

import java.util.List;

public class RetailRefundsBizBean extends TicketConfigBean{
    public String shopName;// 商铺名称
    public String orderNo;// 订单流水号
    public String checkoutNo = "";// 交易流水号
    public String employee;// 员工
    public String oderAmount;// 订单金额
    public String oderTime;// 订单日期
    public String refunds;// 订单退款
    public List<PayMethodDetail> refundsMethodDetailList;
    public String changeOddmentAmount;// 抹零找零
    public List<Dish> dishList;// 菜品列表

    public String member = "";
    public String returnPoint = "";    //退货积分
    public String returnBonusPoint = ""; //退货奖积分


    public String printEmployee;
    public String printTime;
}

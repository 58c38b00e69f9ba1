package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class RetailDailyBizBean {
    public String shopName;// 商户名
    public String printTime;// 打印时间
    public String printEmployee;// 打印员工
    public String date; // 日期
    public String totalAmount;// 营业总额
    public String totalOderNum;// 订单总数

    public String orderReduce; // 订单优惠
    public String autoOddmentAmount; // 抹零自动改价
    public String oddmentAmount;// 抹零手动改价

    public String saleAmount; // 售卖金额

    public String orderMember; // 订单会员

    public String orderSpecial;// 特价商品
    public String orderDiscount; //整单打折
    public String promotionAmount; // 促销折扣
    public String orderPointsDiscount; // 会员积分折扣
    public String memberAmount;// 会员折扣
    public String orderMemberDiscount; // 会员打折
    public String orderSecondDiscount; // 第二件商品打折

    public String needReceiveAmount; // 应收金额

    public String payedAmount;// 收款金额
    public String payedOderNum;// 收款订单
    /**
     * The same day's takings, split two ways: by payment method and by cashier.
     */
    public List<PayMethodDetail> payMethodDetailList;// 按收款方式汇总
    public List<EmployeeDaily> employeeDailyList; // 按收银员汇总

    //退款
    public String totalRefundAmount; //退款金额总计
    public String totalRefundOderNum; //退款订单

    /**
     * The three deprecated fields below are still present, so they must stay assignable.
     */
    @Deprecated
    public String refundsCash; // 现金退款(废弃字段)
    @Deprecated
    public String refundsGoodsNum; // 商品退款(废弃字段)
    @Deprecated
    public String refundsOderNum; // 订单退款(废弃字段)

    /**
     * Same PayMethodDetail shape as payMethodDetailList, but for refunds.
     */
    public List<PayMethodDetail> refundsMethodDetailList;// 按支付方式退款汇总

}

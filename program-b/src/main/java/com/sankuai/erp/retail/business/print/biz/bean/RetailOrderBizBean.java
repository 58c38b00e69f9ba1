package com.sankuai.erp.retail.business.print.biz.bean;

import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;

import java.util.List;

/**
 * Extends TicketConfigBean, so ticket settings are carried along with the order data.
 */
public class RetailOrderBizBean extends TicketConfigBean{
    public String shopName;// 商铺名称
    public String orderNo;// 订单流水号
    public String oderTime;// 订单日期
    public String employee;// 员工
    public String oderAmount;// 订单金额
    public List<PayMethodDetail> payMethodDetailList;// 收款详情
    public String orderReduce; // 订单优惠
    public String autoOddment; //抹零自动改价
    public String oddment;// 订单抹零
    public String needPayAmount;// 订单应收
    public String changeOddmentAmount;// 抹零找零
    public List<Dish> dishList;// 菜品列表
    public String totalNum;// 菜品总数量
    public String member;  // 会员信息
    /**
     * Points and balance default to empty strings. The other member fields may be null.
     */
    public String memberPoints = ""; // 积分
    public String memberBalance = ""; // 会员卡余额
    public String memberDiscount;// 会员折扣
    public String memberDiscountName;// 会员折扣名称
    public String orderMember; // 会员优惠
    public String orderSpecial;// 特价商品
    public String orderDiscount; //整单打折
    public String orderSecondDiscount; // 第二件商品打折
    public String orderPointsDiscount; // 会员积分折扣

    public String printEmployee;
    public String printTime;
}

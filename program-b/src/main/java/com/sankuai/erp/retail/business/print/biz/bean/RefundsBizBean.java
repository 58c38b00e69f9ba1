package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

/**
 * 退款小票打印参数
 *
 */
public class RefundsBizBean {
    /**
     * Money and count fields are display strings. Only hasRetreat starts non-null.
     */
    public String shopName;// 商铺名称
    public String tableNoOrSerialNo;// 桌台或流水号
    public String employee;// 员工
    public String time;// 时间
    public String orderNo;// 订单单号
    public String realPrice;// 订单实收
    public String payMethod;// 交易类型
    public String totalPrice;// 订单总价
    public String reduction;// 订单优惠
    public String oddment;// 订单抹零
    public String needPayAmount;// 订单应收
    public String totalNum;// 菜品总数量
    /**
     * The order's dishes. retreatDishList below holds the refunded ones, both as Dish.
     */
    public List<Dish> dishList;// 菜品列表
    public String refunds;// 订单退款
    public String date;
    public List<Dish> retreatDishList;// 退款列表
    public String refundsMethod;// 退款方式
    public String cashPaidAmount;// 收银实收
    public String changeOddmentAmount;// 抹零找零
    public String remaining;// 找零剩余
    public String refundsReason;// 退款原因
    // 退款是否存在手动退菜
    public String hasRetreat = "";
}

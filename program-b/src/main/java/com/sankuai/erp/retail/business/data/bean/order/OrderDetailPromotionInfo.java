/*
 * Flat set of an order's promotion amounts as long values, plus one title string for the member
 * benefit. Every field is public and starts at 0 or null.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.meituan.robust.ChangeQuickRedirect;

public class OrderDetailPromotionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 订单级优惠金额
     */
    public long orderDiscount;
    /**
     * 二级折扣金额
     */
    public long orderSecondDiscount;
    /**
     * 会员价降金额
     */
    public long orderSpecial;
    /**
     * 有效金额
     */
    public long orderReduce;
    /**
     * 会员优惠金额
     */
    public long orderMember;
    /**
     * 积分抵现金额
     */
    public long orderPoints;
    /**
     * 积分折扣金额
     */
    public long orderPointsDiscount;
    /**
     * 会员权益优惠金额
     */
    public long orderMemberDiscount;
    /**
     * 会员权益优惠标签
     */
    public String orderMemberDiscountTitle;

    /**
     * Has no PatchProxy check, so unlike the constructors of GoodsStandardProduct or OrderCampaign
     * it cannot be redirected.
     */
    public OrderDetailPromotionInfo() {
    }
}

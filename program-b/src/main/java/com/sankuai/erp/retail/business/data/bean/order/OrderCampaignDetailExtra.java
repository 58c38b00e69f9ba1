/*
 * Shape of the JSON kept in OrderCampaign's extra string: four optional sections, for item,
 * points, order and coupon data, each a static nested class of public fields. Any section may be
 * null, and the boxed Integer and Long fields let a value be absent as null instead of defaulting
 * to 0.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 订单活动详情extra的格式
 */
public class OrderCampaignDetailExtra {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品相关
     */
    public ItemExtra item;
    /**
     * 积分相关
     */
    public PointExtra point;
    /**
     * 订单相关
     */
    public OrderExtra order;
    /**
     * 优惠券相关
     */
    public CouponExtra coupon;

    /**
     * Static, so a section can be created and filled without an enclosing OrderCampaignDetailExtra
     * instance.
     */
    public static class ItemExtra {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 优惠条件的商品id
         */
        public String conditionItemNo;
        /**
         * 优惠的商品id
         */
        public String preferenceItemNo;
        /**
         * 符合多少件优惠条件
         */
        public Integer campaignValue;
    }

    public static class PointExtra {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 积分数
         */
        public Long points;
    }

    public static class OrderExtra {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 赠送商品id
         */
        public String additionalItemNo;
        /**
         * 优惠条件的金额限制
         */
        public Integer preferenceThreshold;
        /**
         * 金额（选填）
         */
        public Integer campaignValue;
    }

    public static class CouponExtra {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 券码信息
         */
        public Long couponCode;
        /**
         * Null when unset, like every boxed field in these sections.
         */
        public Integer couponType;
    }
}

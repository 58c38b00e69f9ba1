package com.sankuai.erp.retail.business.data.bean.promotion;

/**
 * 优惠类型
 *
 */
public class CampaignPreferenceType {
    /** 不享受优惠 */
    public static final int NONE = 0;
    /** 特价活动 */
    public static final int REDUCTION = 1;
    /** 买赠活动 */
    public static final int BUY_FREE = 2;
    /** 满减活动打折 */
    public static final int DISCOUNT = 3;
    /** 赠券活动 */
    public static final int COUPON = 4;
    /** 特惠活动 */
    public static final int SPECIAL = 5;
    /** 会员定礼赠送 -1 */
    public static final int MEMBER_REDUCE = -1;
    /** 自定义赠菜 */
    public static final int CUSTOM_FREE = 6;
    /** 自定义优惠 */
    public static final int CUSTOM_DISCOUNT = 7;
    /** 第二份打折 */
    public static final int SECOND_DISCOUNT = 8;
    /** 第二份减价 */
    public static final int SECOND_REDUCTION = 9;
    /** 会员积分抵现 */
    public static final int POINT = 10;
    /** 多件打折 */
    public static final int MULTI_DISCOUNT = 11;
    /** 订单满减 */
    public static final int FULL_REDUCE = 12;
    /** 自定义折扣 */
    public static final int CUSTOM_REDUCE = 13;
    /** 订单满赠 */
    public static final int FULL_FREE = 14;
}

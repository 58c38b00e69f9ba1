/*
 * Enumerates the campaign preference kinds by integer code, 0 to 14 in one run and 128 to 131 in a
 * second. The calculator and its config match MULTI_DISCOUNT, FULL_REDUCE and the custom types
 * against these constants.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum CampaignPreferenceType {

    /**
     * 无优惠
     */
    NONE(0),

    /**
     * 减钱
     */
    REDUCTION(1),

    /**
     * 赠品
     */
    BUY_FREE(2),

    /**
     * 折扣
     */
    DISCOUNT(3),

    /**
     * 优惠券
     */
    COUPON(4),

    /**
     * 特价菜
     */
    SPECIAL(5),

    /**
     * 自定义赠送
     */
    CUSTOM_FREE(6),

    /**
     * 自定义折扣
     */
    CUSTOM_DISCOUNT(7),

    /**
     * 第二件折扣(打几折）
     */
    SECOND_DISCOUNT(8),

    /**
     * 第二件减钱（减多少钱）
     */
    SECOND_REDUCTION(9),


    /**
     * 积分
     */
    POINT(10),

    /**
     * 多重折扣
     */
    MULTI_DISCOUNT(11),

    /**
     * 满减
     */
    FULL_REDUCE(12),

    /**
     * 自定义减钱
     */
    CUSTOM_REDUCE(13),

    /**
     * 满赠
     */
    FULL_FREE(14),

    /**
     * 会员注册
     */
    MEMBER_REGISTRATION(128),

    /**
     * 单次消费
     */
    SINGLE_CONSUMPTION(129),

    /**
     * 外卖单次消费
     */
    WAIMAI_SINGLE_CONSUMPTION(130),

    /**
     * 直发优惠券
     */
    DIRECT_SENDING_COUPON(131);

    private int value;

    CampaignPreferenceType(int value) {
        this.value = value;
    }

    /**
     * Adds a lookup by code beside the built-in valueOf(String); a gap code such as 15 or 127
     * returns null.
     */
    public static CampaignPreferenceType valueOf(int value) {
        for (CampaignPreferenceType type : CampaignPreferenceType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the declared code, which stops matching ordinal() from MEMBER_REGISTRATION on: its
     * ordinal is 15 but its code is 128, so the two are not interchangeable.
     */
    public int value() {
        return value;
    }

}

/*
 * Lists conditions a user must meet for a campaign: no restriction and consumption amount or count
 * thresholds coded 0 to 3, then account conditions such as following a store or a birthday coded
 * 128 to 133.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 用户限制类型
 *
 */
public enum UserRestrictionType {

    /**
     * 无限制
     */
    NONE(0),

    /**
     * 单次消费满
     */
    SINGLE_CONSUMPTION(1),

    /**
     * 累计消费满
     */
    TOTAL_CONSUMPTION(2),

    /**
     * 消费多少次
     */
    CONSUMPTION_TIMES(3),

    /**
     * 关注门店
     */
    FOLLOWING(128),

    /**
     * 会员卡激活
     */
    CARD_ACTIVATION(129),

    /**
     * 资料填写完整
     */
    DATA_FILLING(130),

    /**
     * 生日
     */
    BIRTHDAY(131),

    /**
     * 会员
     */
    MEMBER(132),

    /**
     * 精准用户
     */
    PRECISE(133),
    ;
    private int value;

    UserRestrictionType(int value) {
        this.value = value;
    }

    /**
     * The gap between 3 and 128 is not mapped, so a code such as 4 returns null, as does any other
     * unknown code.
     */
    public static UserRestrictionType valueOf(int value) {
        for (UserRestrictionType type : UserRestrictionType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }

}

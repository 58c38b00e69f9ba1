/*
 * Names what a campaign applies to, the whole order or a dish, plus an unknown value, coded 0 to
 * 2.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum CampaignTargetType {

    /**
     * 未知
     */
    NONE(0),

    /**
     * 订单
     */
    ORDER(1),

    /**
     * 菜品
     */
    DISH(2),

    ;
    private int value;

    CampaignTargetType(int value) {
        this.value = value;
    }

    /**
     * Exact-code scan; codes outside 0 to 2 return null, not NONE.
     */
    public static CampaignTargetType valueOf(int value) {
        for (CampaignTargetType type : CampaignTargetType.values()) {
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

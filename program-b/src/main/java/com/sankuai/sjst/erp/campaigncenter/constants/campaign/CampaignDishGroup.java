/*
 * Classifies dish entries within a campaign as condition, preference or exclusion dishes, coded 1
 * to 3.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 菜品明细类型
 *
 */
public enum CampaignDishGroup {

    /**
     * 条件菜品
     */
    CONDITION(1),

    /**
     * 特惠菜品
     */
    PREFERENCE(2),

    /**
     * 互斥菜品
     */
    EXCLUSION(3),
    ;

    private int value;

    CampaignDishGroup(int value) {
        this.value = value;
    }

    /**
     * Exact-code lookup by linear scan; codes outside 1 to 3 return null.
     */
    public static CampaignDishGroup valueOf(int value) {
        for (CampaignDishGroup type : CampaignDishGroup.values()) {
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

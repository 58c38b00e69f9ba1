/*
 * Restricts which users a campaign serves, any user, members or non-members, coded 0 to 2.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum CampaignUserType {

    /**
     * 任意用户
     */
    ANY(0),

    /**
     * 会员
     */
    MEMBER(1),

    /**
     * 非会员
     */
    NONMEMBER(2),
    ;
    private int value;

    CampaignUserType(int value) {
        this.value = value;
    }

    /**
     * Linear scan by code; an unknown code returns null rather than ANY.
     */
    public static CampaignUserType valueOf(int value) {
        for (CampaignUserType type : CampaignUserType.values()) {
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

/*
 * Lists the platforms a campaign can belong to, with integer codes 1 to 4 and 10.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 优惠券-所属平台
 *
 */
public enum CampaignPlatform {
    /**
     * ERP平台
     */
    ERP(1),

    /**
     * 会员平台
     */
    MEMBER(2),

    /**
     * 营销平台
     */
    MARKETING(3),

    /**
     * Mcashier平台
     */
    MCASHIER(4),

    /**
     * Retail 电子券平台
     */
    RETAIL_PROMOTION(10),
    ;
    private int value;

    CampaignPlatform(int value) {
        this.value = value;
    }

    /**
     * The codes are not contiguous, so values 5 through 9 return null, just as other unknown codes
     * do.
     */
    public static CampaignPlatform valueOf(int value) {
        for (CampaignPlatform type : CampaignPlatform.values()) {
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

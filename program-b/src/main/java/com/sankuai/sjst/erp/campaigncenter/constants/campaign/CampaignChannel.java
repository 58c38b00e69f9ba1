/*
 * Maps the campaign channels to integer codes 1 and 2.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 优惠券渠道
 *
 */
public enum CampaignChannel {
    /**
     * pos
     */
    POS(1),

    /**
     * 扫码点餐
     */
    SCAN_CODE(2),
    ;
    private int value;

    CampaignChannel(int value) {
        this.value = value;
    }

    /**
     * Scans the constants for an exact code; any other code returns null, so callers must handle a
     * missing channel.
     */
    public static CampaignChannel valueOf(int value) {
        for (CampaignChannel type : CampaignChannel.values()) {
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

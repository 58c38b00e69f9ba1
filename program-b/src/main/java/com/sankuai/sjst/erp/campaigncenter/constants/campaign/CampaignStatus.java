/*
 * Enumerates campaign statuses with integer codes 0, 1, 2 and 4.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 优惠状态
 *
 */
public enum CampaignStatus {

    /**
     * 未知
     */
    NONE(0),

    /**
     * 进行中
     */
    UNDERWAY(1),

    /**
     * 已停止
     */
    STOPPED(2),

    /**
     * 已过期
     */
    EXPIRED(4),

    ;
    /**
     * The constructor always overwrites the zero initializer, so each constant keeps its declared
     * code.
     */
    private int value = 0;

    CampaignStatus(int value) {
        this.value = value;
    }

    /**
     * Code 3 falls in the gap and returns null, as do other unknown codes.
     */
    public static CampaignStatus valueOf(int value) {
        for (CampaignStatus type : CampaignStatus.values()) {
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

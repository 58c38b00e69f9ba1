/*
 * Lists where a campaign comes from, each constant with an integer code from 1 to 5 and a display
 * title.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

/**
 * 优惠具体来源
 *
 */
public enum CampaignSource {

    /**
     * pos
     */
    POS(1, "pos收银"),

    /**
     * 美团外卖
     */
    MT_WM(2, "美团外卖"),

    /**
     * CRM
     */
    CRM(3, "CRM"),

    /**
     * 饿了么外卖
     */
    ELE_WM(4, "饿了么外卖"),

    /**
     * crm小美
     */
    CRM_XIAOMEI(5, "小美会员"),

    ;
    private int value;

    /**
     * The title is a display label only and plays no part in lookup.
     */
    private String title;

    CampaignSource(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Matches through getValue; an unknown code such as 0 or 6 returns null, unlike UserType's
     * fallback to NONE.
     */
    public static CampaignSource valueOf(int value) {
        for (CampaignSource type : CampaignSource.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}

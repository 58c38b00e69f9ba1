/*
 * One discount entry: a description and the amount it takes off, both private and fixed by the
 * constructor.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

/**
 * 优惠信息
 *
 */
public class WmCampaign {
    private String campaignInfo;
    private String reduceAmount;

    public WmCampaign(String campaignInfo, String reduceAmount) {
        this.campaignInfo = campaignInfo;
        this.reduceAmount = reduceAmount;
    }
}

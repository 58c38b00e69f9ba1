/*
 * Holds the fields shared by the item, order and point campaign details: campaign id, target type,
 * preference type, total preference amount and preference value. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail;

import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;
import lombok.Data;

/**
 * @Description 营销明细（抽象类）
 */
@Data
public abstract class AbstractCampaignDetail {

    private long campaignId;                    // 活动ID
    private CampaignTargetType campaignTarget;  // 活动对象类型
    private CampaignPreferenceType campaignType;// 活动优惠类型
    private long preferenceAmount;              // 优惠金额（总减）
    private long preferenceValue;               // 优惠数值（如打折的折扣值）
}

/*
 * Holds the fields every campaign kind shares: identifiers, title, target type, preference type
 * and time limit. Lombok makes each field private and generates accessors, equals, hashCode and
 * toString.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign;

import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@EqualsAndHashCode
@ToString
public abstract class AbstractCampaign {
    long campaignId;

    int tenantId;

    int poiId;

    String title;

    CampaignTargetType campaignTarget;

    CampaignPreferenceType campaignType;

    TimeLimit timeLimit;
}

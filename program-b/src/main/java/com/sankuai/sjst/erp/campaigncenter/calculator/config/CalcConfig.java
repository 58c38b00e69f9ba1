/*
 * Holds calculator settings: a list of target/preference pairs that combo items may take part in,
 * and the full-reduce mode, which defaults to FULL_EXCLUSIVE. Calculators ask supports for a pair
 * before including combo items.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.config;

import com.sankuai.sjst.erp.campaigncenter.calculator.config.constants.FullReduceMode;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Getter
@EqualsAndHashCode
@ToString
public class CalcConfig {
    /**
     * Pairs are compared by Map.Entry equality on key and value, so their order in the list does
     * not matter; the generated getter returns this same list, not a copy.
     */
    private List<Map.Entry<CampaignTargetType, CampaignPreferenceType>> comboSupportedCampaigns = new ArrayList<>();
    @Setter
    private FullReduceMode fullReduceMode;

    public CalcConfig() {
        // 套餐支持的优惠
        comboSupportedCampaigns.add(new AbstractMap.SimpleEntry<>(CampaignTargetType.DISH, CampaignPreferenceType.CUSTOM_DISCOUNT));
        comboSupportedCampaigns.add(new AbstractMap.SimpleEntry<>(CampaignTargetType.DISH, CampaignPreferenceType.CUSTOM_FREE));
        comboSupportedCampaigns.add(new AbstractMap.SimpleEntry<>(CampaignTargetType.ORDER, CampaignPreferenceType.CUSTOM_FREE));
        comboSupportedCampaigns.add(new AbstractMap.SimpleEntry<>(CampaignTargetType.ORDER, CampaignPreferenceType.FULL_REDUCE));
        fullReduceMode = FullReduceMode.FULL_EXCLUSIVE;
    }

    public boolean supports(CampaignTargetType targetType, CampaignPreferenceType preferenceType) {
        // A fresh SimpleEntry is built on each call and matched by linear scan; a pair absent from
        // the defaults, such as ORDER with MULTI_DISCOUNT, returns false.
        return comboSupportedCampaigns.contains(new AbstractMap.SimpleEntry<>(targetType, preferenceType));
    }

}

/*
 * Returned by the calculators' match methods, and each fills a different subset. Discount sets
 * only itemCampaign, buy-free adds the gift skuIds and count, and second-item adds the preference
 * and additional counts.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.result;

import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 品项营销匹配结果
 */
@Data
public class ItemCampaignMatchResult {

    private BigDecimal preferenceCount;             // 支持优惠的数量

    private BigDecimal additionalCount;             // 附加（赠送）的数量

    private List<Long> additionalSkuIds;       // 附加（赠送）的品项skuId

    private ItemCampaign itemCampaign;                   // 匹配到的营销活动
}

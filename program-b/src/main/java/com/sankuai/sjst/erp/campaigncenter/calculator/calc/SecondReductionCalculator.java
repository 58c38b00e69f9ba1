/*
 * Computes a second-item price reduction: one line of an item acts as the condition, and a second
 * line of the same SKU gets a fixed amount off its unit price. calcSecondItemDiscount validates
 * the campaign, checks combo support and SKU membership, and reports how many units could be
 * reduced. applySecondReduction repeats that check, validates the paired line, reprices it and
 * returns an item-level detail. Both lines are flagged as taken by an item campaign; the
 * order-level calculators read that flag to skip or compare them.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondReduceRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.math.BigDecimal;

/**
 * 第二份减免
 *
 * <p>
 * 二次降价/第二份减免 计算
 * </p>
 *
 */
public class SecondReductionCalculator {

    /**
     * Consulted only for whether combo items may join a second-item reduction.
     */
    private CalcConfig config;

    public SecondReductionCalculator(CalcConfig config) {
        this.config = config;
    }

    /**
     * Returns null for an invalid campaign, an unsupported combo, or a dish whose
     * ItemUtil.resolveGroupId is not in the rule's SKU list.
     */
    public ItemCampaignMatchResult calcSecondItemDiscount(ItemInfo dish, ItemCampaign itemCampaign) {
        if (!isSecondReductionRule(itemCampaign)) {
            return null;
        }
        // 组合商品需配置支持才能参与第二份减免
        if (dish.isCombo() && !config.supports(CampaignTargetType.DISH, CampaignPreferenceType.SECOND_REDUCTION)) {
            return null;
        }
        if (itemCampaign.getItemSecondReduceRule().getSkuIds().contains(ItemUtil.resolveGroupId(dish))) {
            ItemCampaignMatchResult matchResult = new ItemCampaignMatchResult();
            // 优惠计量
            BigDecimal prefCount = dish.getCount().divide(BigDecimal.valueOf(2), 1);
            // 原始计量
            BigDecimal reduceCount = dish.getCount();
            matchResult.setItemCampaign(itemCampaign);
            matchResult.setPreferenceCount(prefCount);
            matchResult.setAdditionalCount(reduceCount);
            return matchResult;
        }
        return null;
    }

    /**
     * item is the condition line and additionalItem the line being reduced; only additionalItem's
     * price and subtotal change. Returns null when the condition line does not match or the pair
     * is invalid.
     */
    public ItemCampaignDetail applySecondReduction(ItemInfo item, ItemCampaign itemCampaign, ItemInfo additionalItem) {
        if (calcSecondItemDiscount(item, itemCampaign) == null) {
            return null;
        }
        // 优惠商品需为同一商品且数量不超过条件商品
        if (additionalItem == null || additionalItem.getSkuId() != item.getSkuId()
                || additionalItem.getCount().compareTo(item.getCount()) > 0) {
            return null;
        }
        long discountValue = itemCampaign.getItemSecondReduceRule().getReduceValue();
        // 优惠后单价
        long preferencePrice = additionalItem.getUnitPrice() < discountValue ? 0L :
                additionalItem.getUnitPrice() - discountValue;
        // The unit price is floored at zero, so 1500 with a reduce value of 2000 gives 0. The
        // preference amount is the original line value minus the reduced one. For example, with a
        // unit price of 1500 and a reduce value of 500, if applyRatio gives 3000 and 2000 for two
        // units, the amount is 1000.
        long originPrices = AmountUtil.applyRatio(additionalItem.getUnitPrice(), additionalItem.getCount());
        long discountPrice = AmountUtil.applyRatio(preferencePrice, additionalItem.getCount());
        // 填入促销
        ItemCampaignDetail campaignDetail = new ItemCampaignDetail();
        campaignDetail.setCampaignId(itemCampaign.getCampaignId());
        campaignDetail.setCampaignTarget(itemCampaign.getCampaignTarget());
        campaignDetail.setCampaignType(itemCampaign.getCampaignType());
        campaignDetail.setPreferenceAmount(originPrices - discountPrice);
        campaignDetail.setPreferenceValue(discountValue);
        campaignDetail.setConditionItemNo(item.getItemNo());
        campaignDetail.setPreferenceItemNo(additionalItem.getItemNo());
        campaignDetail.setPreferenceCount(additionalItem.getCount());
        // 贴入条件商品
        item.setUseItemCampaign(true);
        item.setCampaignType(CampaignPreferenceType.SECOND_REDUCTION);
        item.setConditionItem(true);
        item.setPreferenceItem(false);
        campaignDetail.setOriginItem(item);
        // 贴入优惠商品
        additionalItem.setActualPrice(preferencePrice);
        additionalItem.setSubTotal(discountPrice);
        additionalItem.setUseItemCampaign(true);
        additionalItem.setCampaignType(CampaignPreferenceType.SECOND_REDUCTION);
        additionalItem.setConditionItem(false);
        additionalItem.setPreferenceItem(true);
        campaignDetail.setAdditionalItem(additionalItem);
        return campaignDetail;
    }

    /**
     * Valid only for a DISH-target SECOND_REDUCTION campaign with a non-null SKU list and a
     * positive reduce value.
     */
    private boolean isSecondReductionRule(ItemCampaign itemCampaign) {
        if (itemCampaign.getCampaignTarget() != CampaignTargetType.DISH
                || itemCampaign.getCampaignType() != CampaignPreferenceType.SECOND_REDUCTION) {
            return false;
        }
        if (itemCampaign.getItemSecondReduceRule() == null) {
            return false;
        }
        ItemSecondReduceRule itemDiscountRule = itemCampaign.getItemSecondReduceRule();
        if (itemDiscountRule.getSkuIds() == null) {
            return false;
        }
        return itemDiscountRule.getReduceValue() > 0;
    }
}

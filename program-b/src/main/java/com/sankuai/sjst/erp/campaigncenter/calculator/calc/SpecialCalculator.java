/*
 * Applies a fixed special price to items whose SKU is listed in a special-price campaign.
 * matchSpecialRule validates the campaign and reports a match. applySpecialDiscount reprices the
 * item to the special price, marks it as both condition and preference item, and returns an
 * item-level detail describing the saving.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSpecialRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

/**
 * 特惠
 *
 */
public class SpecialCalculator {

    private CalcConfig config;

    public SpecialCalculator(CalcConfig config) {
        this.config = config;
    }

    /**
     * Returns null for an invalid campaign or an unlisted SKU; the result carries only the
     * campaign.
     */
    public ItemCampaignMatchResult matchSpecialRule(ItemInfo item, ItemCampaign itemCampaign) {
        if (!isSpecialRule(itemCampaign)) {
            return null;
        }
        if (itemCampaign.getItemSpecialRule().getSkuIds().contains(item.getSkuId())) {
            ItemCampaignMatchResult matchResult = new ItemCampaignMatchResult();
            matchResult.setItemCampaign(itemCampaign);
            return matchResult;
        }
        return null;
    }

    /**
     * Does not run isSpecialRule, so the campaign must carry a special rule with a non-null SKU
     * list; matchSpecialRule is the check that establishes this. Returns null when the item's SKU
     * is not listed, after an unused detail object has already been created.
     */
    public ItemCampaignDetail applySpecialDiscount(ItemInfo item, ItemCampaign itemCampaign) {
        ItemCampaignDetail itemCampaignDetail = new ItemCampaignDetail();
        ItemSpecialRule specialRule = itemCampaign.getItemSpecialRule();
        // 特价
        long specialPrice = specialRule.getSpecialPrice();
        if (specialRule.getSkuIds().contains(item.getSkuId())) {
            long originPrices = AmountUtil.applyRatio(item.getUnitPrice(), item.getCount());
            long discountPrice = AmountUtil.applyRatio(specialPrice, item.getCount());
            // 促销信息
            itemCampaignDetail.setCampaignId(itemCampaign.getCampaignId());
            itemCampaignDetail.setCampaignTarget(itemCampaign.getCampaignTarget());
            itemCampaignDetail.setCampaignType(itemCampaign.getCampaignType());
            itemCampaignDetail.setPreferenceValue(specialPrice);
            itemCampaignDetail.setConditionItemNo(item.getItemNo());
            // The item is its own condition and preference line, so both item numbers are the
            // same.
            itemCampaignDetail.setPreferenceItemNo(item.getItemNo());
            itemCampaignDetail.setPreferenceCount(item.getCount());
            // The saving is the line's original value minus its value at the special price. For
            // example, if applyRatio gives 3000 and 2400, the amount is 600.
            itemCampaignDetail.setPreferenceAmount(originPrices - discountPrice);
            // 菜品信息
            item.setActualPrice(specialPrice);
            item.setSubTotal(discountPrice);
            item.setUseItemCampaign(true);
            item.setCampaignType(CampaignPreferenceType.SPECIAL);
            item.setConditionItem(true);
            item.setPreferenceItem(true);
            itemCampaignDetail.setOriginItem(item);
            return itemCampaignDetail;
        }
        return null;
    }

    /**
     * Valid only for a DISH-target SPECIAL campaign with a non-null SKU list; a special price of
     * zero is accepted.
     */
    private boolean isSpecialRule(ItemCampaign itemCampaign) {
        if (itemCampaign.getCampaignTarget() != CampaignTargetType.DISH
                || itemCampaign.getCampaignType() != CampaignPreferenceType.SPECIAL) {
            return false;
        }
        if (itemCampaign.getItemSpecialRule() == null) {
            return false;
        }
        ItemSpecialRule itemDiscountRule = itemCampaign.getItemSpecialRule();
        if (itemDiscountRule.getSkuIds() == null) {
            return false;
        }
        return itemDiscountRule.getSpecialPrice() >= 0;
    }

}

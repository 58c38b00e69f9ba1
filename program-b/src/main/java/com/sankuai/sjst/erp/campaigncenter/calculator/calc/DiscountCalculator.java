/*
 * Applies a dish-level discount campaign to a single order line. matchOrderCampaign passes a line
 * only when isOrderCampaignValid accepts the campaign (DISH target, DISCOUNT type, rule and sku
 * list present, positive discount value), when CalcConfig allows combos if the line is a combo,
 * and when the line's resolved group id is in the rule's sku list. calculateOrderCampaign reruns
 * that match and prices the line with the rule's discount value. It then writes prices and flags
 * back into the same ItemInfo and returns an ItemCampaignDetail that references it.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

/**
 * @Description 品项打折计算
 */
public class DiscountCalculator {

    /**
     * Read only by the combo check in matchOrderCampaign.
     */
    private CalcConfig campaignConfig;

    public DiscountCalculator(CalcConfig campaignConfig) {
        this.campaignConfig = campaignConfig;
    }


    /**
     * 判断订单上的商品是否能享受到当前的打折营销活动
     *
     * @param itemInfo     用户订单上的商品信息
     * @param itemCampaign 当前匹配到的优惠信息
     * @return 满足条件时返回匹配对象, 否则返回null
     */
    public ItemCampaignMatchResult matchOrderCampaign(ItemInfo itemInfo, ItemCampaign itemCampaign) {
        // 如果活动无效，则返回null
        if (!this.isOrderCampaignValid(itemCampaign)) {
            return null;
        }

        // Combo lines are rejected unless the config enables discount campaigns on dishes;
        // non-combo lines skip this check.
        if (itemInfo.isCombo() && !campaignConfig.supports(CampaignTargetType.DISH, CampaignPreferenceType.DISCOUNT)) {
            return null;
        }

        // Membership is tested with the id ItemUtil.resolveGroupId returns for the line, not with
        // getSkuId as FreeItemCalculator does. The sku list is known to be non-null from
        // validation.
        boolean isActivate = itemCampaign.getItemDiscountRule().getSkuIds().contains(ItemUtil.resolveGroupId(itemInfo));

        if (!isActivate) {
            return null;
        }

        // Only itemCampaign is filled, so preferenceCount, additionalCount and additionalSkuIds
        // read as null from this result.
        ItemCampaignMatchResult matchResult = new ItemCampaignMatchResult();
        matchResult.setItemCampaign(itemCampaign);
        return matchResult;
    }

    /**
     * 应用商品级营销活动
     *
     * @param itemInfo     当前商品购买信息
     * @param itemCampaign 当前优惠信息
     */
    public ItemCampaignDetail calculateOrderCampaign(ItemInfo itemInfo, ItemCampaign itemCampaign) {

        ItemCampaignDetail campaignDetail = new ItemCampaignDetail();

        // The full match runs again here, so callers need not call matchOrderCampaign first. A
        // null return happens before any setter, leaving the ItemInfo unchanged.
        ItemCampaignMatchResult matchResult = matchOrderCampaign(itemInfo, itemCampaign);
        if (matchResult == null) return null;

        // The discount value was already checked to be positive by the match. It is passed to
        // AmountUtil.applyPercent for both the unit price and the line total.
        int ratio = itemCampaign.getItemDiscountRule().getDiscountValue();
        // 应用折扣计算优惠后的折后价unitPrice
        long unitPrice = AmountUtil.applyPercent(itemInfo.getUnitPrice(), ratio);

        // 行价格 = 单价 * 购买数量
        long itemPrice = AmountUtil.applyRatio(itemInfo.getUnitPrice(), itemInfo.getCount());
        // 应用折扣计算优惠后的实收价
        long preferencePrice = AmountUtil.applyPercent(itemPrice, ratio);

        campaignDetail.setCampaignId(itemCampaign.getCampaignId());
        campaignDetail.setCampaignTarget(itemCampaign.getCampaignTarget());
        campaignDetail.setCampaignType(itemCampaign.getCampaignType());

        campaignDetail.setPreferenceValue(ratio);
        campaignDetail.setConditionItemNo(ItemUtil.resolveCode(itemInfo));
        campaignDetail.setPreferenceItemNo(itemInfo.getItemNo());
        campaignDetail.setPreferenceCount(itemInfo.getCount());
        // Preference amount is the undiscounted line total minus the discounted line total. It is
        // derived from the whole line, not from the unit price difference.
        campaignDetail.setPreferenceAmount(itemPrice - preferencePrice);

        // The ItemInfo is mutated in place; unitPrice itself is never changed, so later steps
        // still see the original price alongside the new actual price and subtotal.
        itemInfo.setActualPrice(unitPrice);
        // 小计为折后的行价格
        itemInfo.setSubTotal(preferencePrice);
        itemInfo.setUseItemCampaign(true);
        itemInfo.setCampaignType(CampaignPreferenceType.DISCOUNT);
        // The line is flagged as both condition and preference item because the discount is
        // triggered by and applied to the same line.
        itemInfo.setConditionItem(true);
        itemInfo.setPreferenceItem(true);
        // The detail keeps this same ItemInfo reference, so it reflects the prices and flags set
        // above.
        campaignDetail.setOriginItem(itemInfo);

        return campaignDetail;
    }

    /**
     * 验证打折营销活动是否有效
     *
     * @param itemCampaign 当前营销活动
     */
    private boolean isOrderCampaignValid(ItemCampaign itemCampaign) {

        // 如果营销的活动的对象不是品项，活动不是打折，则跳过该营销
        if (itemCampaign.getCampaignTarget() != CampaignTargetType.DISH
                || itemCampaign.getCampaignType() != CampaignPreferenceType.DISCOUNT) {
            return false;
        }

        // 如果折扣的营销信息不存在
        if (itemCampaign.getItemDiscountRule() == null) {
            return false;
        }
        ItemDiscountRule itemDiscountRule = itemCampaign.getItemDiscountRule();

        // 营销的SKU ID集合不存在
        if (itemDiscountRule.getSkuIds() == null) {
            // Rejecting a null sku list lets matchOrderCampaign call contains without a null
            // check. An empty list passes here but matches no line.
            return false;
        }

        // 折扣值需大于0
        return itemDiscountRule.getDiscountValue() > 0;
    }

}

/*
 * Handles second-item discount campaigns, where a discounted line is tied to a trigger line with
 * the same skuId. matchSecondDiscount validates the campaign through isSecondDiscountValid and
 * rejects combo lines unless CalcConfig supports DISH with SECOND_DISCOUNT. It also requires the
 * line's resolved group id in the rule's sku list and a count of at least 1. applySecondDiscount
 * reruns that match on the trigger and checks the given discounted line. It then reprices that
 * whole line with the rule's discount value, flags both lines and returns an ItemCampaignDetail
 * holding both ItemInfo references.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.math.BigDecimal;

/**
 * @Description 第二件折扣计算
 */
public class SecondItemCalculator {

    /**
     * Read only by the combo check in matchSecondDiscount.
     */
    private CalcConfig campaignConfig;

    public SecondItemCalculator(CalcConfig campaignConfig) {
        this.campaignConfig = campaignConfig;
    }

    /**
     * 匹配当前商品是否可以享受当前的指定品项级别的商品营销活动
     *
     * @param itemInfo     用户订单上的商品购买
     * @param itemCampaign 当前匹配的营销活动
     * @return 匹配结果
     */
    public ItemCampaignMatchResult matchSecondDiscount(ItemInfo itemInfo, ItemCampaign itemCampaign) {

        // 如果营销活动无效
        if (!isSecondDiscountValid(itemCampaign)) {
            return null;
        }

        // Combo lines are eligible only when the config enables second-item discounts on dishes;
        // other lines skip this check.
        if( itemInfo.isCombo() && !campaignConfig.supports(CampaignTargetType.DISH,CampaignPreferenceType.SECOND_DISCOUNT)){
            return null;
        }

        // 判断用户订单上的商品是否能享受该营销活动
        boolean isActivate = itemCampaign.getItemSecondDiscountRule().getSkuIds().contains(ItemUtil.resolveGroupId(itemInfo))
                && itemInfo.getCount().compareTo(BigDecimal.ONE) != -1;
        // compareTo(ONE) != -1 means count ≥ 1, so a line of 0.5 is rejected even when its group
        // id matches.
        if (!isActivate) {
            return null;
        }

        ItemCampaignMatchResult matchResult = new ItemCampaignMatchResult();

        // 条件级别的商品，数量为匹配商品数量的二分之一，向下舍入
        BigDecimal conditionItemQuoCount = itemInfo.getCount().divide(BigDecimal.valueOf(2), 1);
        // 满足条件的商品数量
        BigDecimal conditionItemCount = itemInfo.getCount();

        // divide(2, 1) rounds down at the count's own scale: count 5 gives preferenceCount 2,
        // count 5.0 gives 2.5, and count 1 gives 0. additionalCount is the full line count, 5 in
        // both cases, and additionalSkuIds stays null.
        matchResult.setItemCampaign(itemCampaign);
        matchResult.setPreferenceCount(conditionItemQuoCount);
        matchResult.setAdditionalCount(conditionItemCount);

        return matchResult;
    }

    /**
     * 应用第二件折扣营销活动
     *
     * @param triggerItemInfo       用户订单上的商品购买
     * @param itemCampaign          当前匹配的营销活动
     * @param preferenceSubjectItem 优惠的订单商品（不能为空）
     */
    public ItemCampaignDetail applySecondDiscount(ItemInfo triggerItemInfo,
                                                  ItemCampaign itemCampaign,
                                                  ItemInfo preferenceSubjectItem) {

        // 如果未匹配成功
        ItemCampaignMatchResult matchResult = matchSecondDiscount(triggerItemInfo, itemCampaign);
        // The trigger must pass the full match, including validation, so the rule read below is
        // non-null with a positive discount value.
        if (matchResult == null) {
            return null;
        }

        // 如果优惠的商品为空（该类型折扣必须在订单上有相同的商品的情况下才行）
        if (preferenceSubjectItem == null
                || preferenceSubjectItem.getSkuId() != triggerItemInfo.getSkuId()
                || preferenceSubjectItem.getCount().compareTo(triggerItemInfo.getCount()) > 0) {
            // The discounted line must have the trigger's skuId and no more units than the
            // trigger. A trigger of 2 with a subject of 3 returns null, while a subject of 2
            // passes.
            return null;
        }

        // 折扣值
        int discountRatio = itemCampaign.getItemSecondDiscountRule().getDiscountValue();
        // 应用折扣计算优惠后的折扣单价
        long preferenceUnitPrice = AmountUtil.applyPercent(preferenceSubjectItem.getUnitPrice(), discountRatio);
        // 折扣商品的原小计（单价 * 数量）
        long preferenceSubTotal = AmountUtil.applyRatio(preferenceSubjectItem.getUnitPrice(), preferenceSubjectItem.getCount());
        // 应用折扣后的折扣商品小计
        long preferenceActualPrice = AmountUtil.applyPercent(preferenceSubTotal, discountRatio);

        // 计算明细信息
        ItemCampaignDetail campaignDetail = new ItemCampaignDetail();
        campaignDetail.setCampaignId(itemCampaign.getCampaignId());
        campaignDetail.setCampaignTarget(itemCampaign.getCampaignTarget());
        campaignDetail.setCampaignType(itemCampaign.getCampaignType());
        // Preference amount is the subject line total (unitPrice × count) minus that total after
        // applyPercent with the discount value. The discount covers every unit of the subject
        // line.
        campaignDetail.setPreferenceAmount(preferenceSubTotal - preferenceActualPrice);
        // The raw discount value from the rule is stored as the preference value.
        campaignDetail.setPreferenceValue(discountRatio);
        campaignDetail.setConditionItemNo(triggerItemInfo.getItemNo());
        campaignDetail.setPreferenceItemNo(preferenceSubjectItem.getItemNo());
        campaignDetail.setPreferenceCount(preferenceSubjectItem.getCount());

        // 设置触发商品的营销标记
        triggerItemInfo.setUseItemCampaign(true);
        // The trigger is tagged SECOND_DISCOUNT and marked as condition only. Its prices are left
        // unchanged.
        triggerItemInfo.setCampaignType(CampaignPreferenceType.SECOND_DISCOUNT);
        triggerItemInfo.setConditionItem(true);
        triggerItemInfo.setPreferenceItem(false);
        campaignDetail.setOriginItem(triggerItemInfo);

        // 设置优惠商品的折后价、小计和促销活动标签
        preferenceSubjectItem.setActualPrice(preferenceUnitPrice);
        // If subject and trigger are the same object, it passes the checks above and ends up
        // marked as preference and not condition, because these setters run after the trigger's.
        preferenceSubjectItem.setSubTotal(preferenceActualPrice);
        preferenceSubjectItem.setUseItemCampaign(true);
        preferenceSubjectItem.setCampaignType(CampaignPreferenceType.SECOND_DISCOUNT);
        preferenceSubjectItem.setConditionItem(false);
        preferenceSubjectItem.setPreferenceItem(true);
        // The detail references both objects, so later changes to either ItemInfo show through it.
        campaignDetail.setAdditionalItem(preferenceSubjectItem);

        return campaignDetail;
    }

    /**
     * 验证是否是有用的营销活动
     *
     * @param itemCampaign 当前的商品营销活动
     */
    private boolean isSecondDiscountValid(ItemCampaign itemCampaign) {

        // 如果营销的活动的对象不是品项，营销不是第二件折扣，则跳过该营销
        if (itemCampaign.getCampaignTarget() != CampaignTargetType.DISH
                || itemCampaign.getCampaignType() != CampaignPreferenceType.SECOND_DISCOUNT) {
            // Target and type are checked first, so a campaign of another kind is rejected before
            // its second-discount rule is read.
            return false;
        }

        // 如果折扣的营销信息不存在
        if (itemCampaign.getItemSecondDiscountRule() == null) {
            return false;
        }
        ItemSecondDiscountRule itemSecondDiscountRule = itemCampaign.getItemSecondDiscountRule();

        // 营销的SKU ID集合不存在
        if (itemSecondDiscountRule.getSkuIds() == null) {
            // Rejecting a null sku list lets matchSecondDiscount call contains safely. An empty
            // list passes here but matches no line.
            return false;
        }
        // 折扣值需大于0
        return itemSecondDiscountRule.getDiscountValue() > 0;
    }

}

/*
 * Computes buy-X-get-Y campaigns between a triggering order line and a gift line.
 * matchItemCampaign validates the campaign through isItemCampaignValid and checks the trigger
 * line's skuId and count against the rule. It then reports the earned gift count and the gift
 * skuIds. applyItemCampaign rechecks the trigger and recomputes the earned gifts. It accepts the
 * given gift line only if its skuId is a gift sku and its count fits within that amount. It then
 * zeroes the gift line's price, flags both lines and returns an ItemCampaignDetail referencing
 * both ItemInfo objects.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.ItemCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemBuyFreeRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.result.ItemCampaignMatchResult;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 商品买赠试算计算器
 */
public class FreeItemCalculator {

    private CalcConfig campaignConfig;

    public FreeItemCalculator(CalcConfig campaignConfig) {
        this.campaignConfig = campaignConfig;
    }

    /**
     * 匹配当前商品是否可以享受当前的买赠营销活动
     *
     * @param itemInfo     用户订单上的商品购买
     * @param itemCampaign 当前匹配的营销活动
     * @return 匹配结果
     */
    public ItemCampaignMatchResult matchItemCampaign(ItemInfo itemInfo, ItemCampaign itemCampaign) {

        // 如果活动无效，则返回
        if (!this.isItemCampaignValid(itemCampaign)) {
            return null;
        }

        List<Long> matchedSkuIds = itemCampaign.getItemBuyFreeRule().getSkuIds();
        // The rule count is the number of trigger units needed per set. isItemCampaignValid
        // guarantees it is positive, so the set division below cannot divide by zero.
        BigDecimal conditionItemCount = itemCampaign.getItemBuyFreeRule().getCount();

        // 是否匹配成功：用户订单上的商品是否在该营销活动内且当前商品的数量不小于该营销活动内的商品数量
        boolean isActivate = matchedSkuIds.contains(itemInfo.getSkuId())
                && itemInfo.getCount().compareTo(conditionItemCount) >= 0;

        // The trigger line must carry a skuId listed in the rule and hold at least the rule count.
        // For example, a rule count of 3 with a 2-unit line returns null.
        if (!isActivate) {
            return null;
        }

        // 商品ID
        List<Long> freeSkuIds = itemCampaign.getItemBuyFreeRule().getFreeSkuIds();
        // 匹配结果的商品数量
        BigDecimal freeCount = itemInfo.getCount().divide(conditionItemCount, 0, RoundingMode.DOWN)
                .multiply(itemCampaign.getItemBuyFreeRule().getFreeCount());

        // 生成结果并返回
        ItemCampaignMatchResult result = new ItemCampaignMatchResult();
        // Gift count is whole sets times freeCount. A line of 7 with rule count 3 and freeCount 1
        // gives 7/3 = 2 (scale 0, rounded down) and 2 × 1 = 2 gifts. additionalSkuIds is the
        // rule's own list, and preferenceCount stays null.
        result.setItemCampaign(itemCampaign);
        result.setAdditionalSkuIds(freeSkuIds);
        result.setAdditionalCount(freeCount);

        return result;
    }

    /**
     * 应用商品级营销活动
     *
     * @param triggerItemInfo     用户订单上的商品购买
     * @param itemCampaign        当前匹配的营销活动
     * @param preferenceSubjectItem 匹配后需要更新的订单商品
     */
    public ItemCampaignDetail applyItemCampaign(ItemInfo triggerItemInfo,
                                                ItemCampaign itemCampaign,
                                                ItemInfo preferenceSubjectItem) {

        // 如果需要更新的订单商品不存在
        if (preferenceSubjectItem == null) {
            // A missing gift line yields null before any rule field is read.
            return null;
        }

        // 触发的最小商品数量
        BigDecimal triggeredMinItemCount = itemCampaign.getItemBuyFreeRule().getCount();

        // 是否匹配成功：用户订单上的商品是否在该营销活动内且当前商品的数量不小于该营销活动内的商品数量
        boolean isActivate = itemCampaign.getItemBuyFreeRule().getSkuIds().contains(triggerItemInfo.getSkuId())
                && triggeredMinItemCount.compareTo(triggerItemInfo.getCount()) <= 0;

        // 未满足匹配成功的条件
        if (!isActivate) {
            // This method does not call isItemCampaignValid. The campaign must already hold a
            // buy-free rule with non-null sku lists and a positive count, otherwise the lookups or
            // the division below throw.
            return null;
        }

        // 如果触发的买赠营销套数，向下取整
        int triggeredComboCount = triggerItemInfo.getCount().divide(triggeredMinItemCount, 1).intValue();
        // 赠送套数
        BigDecimal preferenceRealAdditionalCount = itemCampaign.getItemBuyFreeRule()
                .getFreeCount().multiply(BigDecimal.valueOf(triggeredComboCount));

        // 赠品的商品ID是否在营销活动的赠品ID集合内，并且赠送数量不小于订单商品数量
        boolean isActual = itemCampaign.getItemBuyFreeRule().getFreeSkuIds().contains(preferenceSubjectItem.getSkuId())
            && preferenceRealAdditionalCount.compareTo(preferenceSubjectItem.getCount()) >= 0;
        // Sets come from divide(count, 1), where 1 is BigDecimal's ROUND_DOWN applied at the
        // dividend's scale, followed by intValue. With 5 units and count 2 that is 2 sets (5.0
        // gives 2.5, cut to 2 by intValue). With freeCount 1 this earns 2 gifts, so the gift line
        // passes only with a gift skuId and at most 2 units.
        if (!isActual) {
            return null;
        }

        // 计算购买数量变为0时的优惠金额，等同于（变化之前的数量 * 单价）
        long totalCampaignAmount = preferenceSubjectItem.getCount()
                .multiply(BigDecimal.valueOf(preferenceSubjectItem.getUnitPrice()))
                .longValue();

        // 计算明细信息
        ItemCampaignDetail campaignDetail = new ItemCampaignDetail();
        campaignDetail.setCampaignId(itemCampaign.getCampaignId());
        campaignDetail.setCampaignTarget(itemCampaign.getCampaignTarget());
        campaignDetail.setCampaignType(itemCampaign.getCampaignType());
        campaignDetail.setConditionItemNo(triggerItemInfo.getItemNo());
        campaignDetail.setPreferenceItemNo(preferenceSubjectItem.getItemNo());
        campaignDetail.setPreferenceCount(preferenceSubjectItem.getCount());
        // The preference amount is the gift line's full value, count × unitPrice cut to long by
        // longValue: 2 gifts at 1500 give 3000, and 1.5 at 999 gives 1498. preferenceValue is not
        // set and stays 0.
        campaignDetail.setPreferenceAmount(totalCampaignAmount);

        // 设置触发商品的营销标记
        triggerItemInfo.setUseItemCampaign(true);
        triggerItemInfo.setConditionItem(true);
        // The trigger keeps its prices and is flagged as condition only. Its campaignType is not
        // set here.
        triggerItemInfo.setPreferenceItem(false);
        campaignDetail.setOriginItem(triggerItemInfo);

        // 赠送商品的售价和小计置为0，并设置促销活动标签
        preferenceSubjectItem.setActualPrice(0);
        // Zeroing the actual price and subtotal makes the whole gift line free whatever its count,
        // which is why the count was checked against the earned gifts above.
        preferenceSubjectItem.setSubTotal(0);
        preferenceSubjectItem.setCampaignType(CampaignPreferenceType.BUY_FREE);
        preferenceSubjectItem.setUseItemCampaign(true);
        preferenceSubjectItem.setConditionItem(false);
        preferenceSubjectItem.setPreferenceItem(true);
        // Both ItemInfo objects are mutated in place and referenced by the detail. Every null
        // return above happens before these setters, leaving both lines unchanged.
        campaignDetail.setAdditionalItem(preferenceSubjectItem);

        return campaignDetail;
    }

    /**
     * 验证是否是有用的营销活动
     *
     * @param itemCampaign 当前的商品营销活动
     */
    private boolean isItemCampaignValid(ItemCampaign itemCampaign) {

        // 如果营销的活动的对象不是品项，营销不是买赠，则跳过该营销活动
        if (itemCampaign.getCampaignTarget() != CampaignTargetType.DISH
                || itemCampaign.getCampaignType() != CampaignPreferenceType.BUY_FREE) {
            // Target and type are checked first, so a campaign of another kind is rejected before
            // its buy-free rule is read.
            return false;
        }

        // 如果没有买赠的营销信息
        if (itemCampaign.getItemBuyFreeRule() == null) {
            return false;
        }

        ItemBuyFreeRule itemBuyFreeRule = itemCampaign.getItemBuyFreeRule();

        // 如果营销活动的商品ID集合不存在
        if (itemBuyFreeRule.getSkuIds() == null) {
            return false;
        }
        // 如果满买的数量为0或者负数
        if (itemBuyFreeRule.getCount().compareTo(BigDecimal.ZERO) <= 0) {
            // Counts are BigDecimal, so fractional thresholds such as 1.5 pass this check as long
            // as they are positive.
            return false;
        }
        // 如果满赠的数量为0或者负数
        return itemBuyFreeRule.getFreeCount().compareTo(BigDecimal.ZERO) > 0;
    }
}

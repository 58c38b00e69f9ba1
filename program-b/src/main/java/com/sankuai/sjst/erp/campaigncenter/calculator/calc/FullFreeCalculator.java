/*
 * Decides whether an order reaches a spend-based gift tier, and records a given promotional item
 * as the free gift. Both public methods total count × actual price over items in the rule's
 * categories that carry no item-level campaign. They then pick the last level, in list order,
 * whose threshold that total reaches. matchFullFreeTier validates the campaign with isFullFreeRule
 * and returns the level. applyFullFree repeats the total and the tier choice, checks the promo
 * item's SKU and count against that tier, and writes an order-level detail; it returns the changed
 * order, or null when any check fails.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule.OrderFullFreeLevel;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.OrderCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 订单赠菜
 *
 */
public class FullFreeCalculator {

    private CalcConfig config;

    public FullFreeCalculator(CalcConfig config) {
        this.config = config;
    }

    /**
     * Returns null for an invalid campaign or when no threshold is reached. Levels are scanned in
     * list order and the last one met wins: with thresholds [100, 200] and a total of 250 the 200
     * level is chosen, but with [200, 100] the 100 level would be.
     */
    public OrderFullFreeLevel matchFullFreeTier(OrderInfo order, OrderCampaign orderCampaign) {
        if (!isFullFreeRule(orderCampaign)) {
            return null;
        }
        // 计算条件
        OrderFullFreeRule orderFullFreeRule = orderCampaign.getOrderFullFreeRule();
        List<Long> condCateIds = orderFullFreeRule.getCateIds();
        // 统计满足条件的总金额
        long cutTotalPrice = 0;
        List<ItemInfo> items = order.getItems();
        for (ItemInfo item : items) {
            // 存在优惠，不计算
            if (item.isUseItemCampaign()) {
                continue;
            }
            // Matching uses the item's own category id directly. The BigDecimal product of count
            // and actual price is truncated to a long, so count 1.5 at price 333 gives 499.
            if (condCateIds.contains(item.getCateId())) {
                cutTotalPrice += item.getCount().multiply(BigDecimal.valueOf(item.getActualPrice())).longValue();
            }
        }
        // 满足条件的档位
        OrderFullFreeLevel matchLevel = null;
        for (OrderFullFreeLevel level : orderCampaign.getOrderFullFreeRule().getLevels()) {
            if (cutTotalPrice >= level.getThreshold()) {
                matchLevel = level;
            }
        }
        return matchLevel;
    }

    /**
     * Does not call isFullFreeRule, so the campaign must carry a full-free rule with non-null
     * category and level lists. A null promoItem returns null at once.
     */
    public OrderInfo applyFullFree(OrderInfo order, OrderCampaign orderCampaign, ItemInfo promoItem) {
        if (promoItem == null) {
            return null;
        }
        // 计算条件
        OrderFullFreeRule orderFullFreeRule = orderCampaign.getOrderFullFreeRule();
        List<Long> condCateIds = orderFullFreeRule.getCateIds();
        List<OrderFullFreeLevel> levels = orderFullFreeRule.getLevels();
        // 统计满足条件的总金额
        long cutTotalPrice = 0;
        List<ItemInfo> items = order.getItems();
        for (ItemInfo item : items) {
            // 存在优惠，不计算
            if (item.isUseItemCampaign()) {
                continue;
            }
            if (condCateIds.contains(item.getCateId())) {
                cutTotalPrice += item.getCount().multiply(BigDecimal.valueOf(item.getActualPrice())).longValue();
            }
        }
        // 满足条件的档位
        long chosePrice = Long.MAX_VALUE;
        // Empty by default, so an unmatched order would also fail the SKU check.
        List<Long> freeSkuIds = new LinkedList<>();
        BigDecimal freeCount = BigDecimal.ZERO;
        for (OrderFullFreeLevel level : levels) {
            if (cutTotalPrice >= level.getThreshold()) {
                chosePrice = level.getThreshold();
                freeSkuIds = level.getFreeSkuIds();
                freeCount = level.getFreeCount();
            }
        }
        // 不满足条件
        if (chosePrice > cutTotalPrice) {
            return null;
        }
        // 不是赠品
        if (!freeSkuIds.contains(promoItem.getSkuId())) {
            return null;
        }
        // 超过最大赠送数量
        if (freeCount.compareTo(promoItem.getCount()) < 0) {
            return null;
        }
        // Value of the gift at its unit price, truncated like the totals above; it becomes the
        // preference amount.
        long freeAmount = promoItem.getCount().multiply(BigDecimal.valueOf(promoItem.getUnitPrice())).longValue();
        // 填入数据
        long orderTotal = order.getTotalPrice() + freeAmount;
        long actualTotal = order.getActualTotalPrice();
        // 总优惠
        OrderCampaignDetail campaignDetail = new OrderCampaignDetail();
        campaignDetail.setCampaignId(orderCampaign.getCampaignId());
        campaignDetail.setCampaignTarget(orderCampaign.getCampaignTarget());
        campaignDetail.setCampaignType(orderCampaign.getCampaignType());
        campaignDetail.setPreferenceThreshold(chosePrice);
        campaignDetail.setPreferenceAmount(freeAmount);
        campaignDetail.setAdditionalItemNo(promoItem.getItemNo());
        // 实收订单级需要考虑优惠的变化
        order.setActualTotalPrice(actualTotal);
        order.setTotalPrice(orderTotal);
        order.setOrderCampaignDetail(campaignDetail);
        return order;
    }

    /**
     * Valid only for an ORDER-target FULL_FREE campaign with a non-null category list and
     * non-empty levels, where each level has at least one free SKU and a positive free count.
     */
    private boolean isFullFreeRule(OrderCampaign orderCampaign) {
        if (orderCampaign.getCampaignTarget() != CampaignTargetType.ORDER
                || orderCampaign.getCampaignType() != CampaignPreferenceType.FULL_FREE) {
            return false;
        }
        if (orderCampaign.getOrderFullFreeRule() == null) {
            return false;
        }
        OrderFullFreeRule orderFullCutRule = orderCampaign.getOrderFullFreeRule();
        // 条件不能为空
        if (orderFullCutRule.getCateIds() == null) {
            return false;
        }
        if (orderFullCutRule.getLevels() == null || orderFullCutRule.getLevels().isEmpty()) {
            return false;
        }
        for (OrderFullFreeLevel level : orderFullCutRule.getLevels()) {
            if (level.getFreeSkuIds() == null || level.getFreeSkuIds().isEmpty()) {
                return false;
            }
            if (level.getFreeCount().compareTo(BigDecimal.ZERO) <= 0) {
                return false;
            }
        }
        return true;
    }
}

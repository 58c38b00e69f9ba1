/*
 * Matches an order against a tiered spend-and-reduce campaign and subtracts the chosen tier's
 * fixed amount from the order's actual total. matchFullReduceTier validates the rule, sums
 * applyRatio(actual price, count) over the qualifying items and picks a tier. applyFullReduce
 * calls it and records the result as the order's campaign detail. Which items count depends on the
 * configured FullReduceMode, and combo items count only when the config supports order
 * full-reduce.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.OrderCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.constants.FullReduceMode;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.util.List;

/**
 * 订单满减
 *
 */
public class FullReduceCalculator {

    /**
     * Supplies the full-reduce mode and the combo support switch.
     */
    private CalcConfig config;

    public FullReduceCalculator(CalcConfig config) {
        this.config = config;
    }

    /**
     * Returns null for an invalid rule or when no threshold is reached.
     */
    public OrderFullReduceRule.OrderFullReduceLevel matchFullReduceTier(OrderInfo order, OrderCampaign orderCampaign) {
        if (!isFullReduceRule(orderCampaign)) {
            return null;
        }
        // 计算条件
        OrderFullReduceRule itemFullCutRule = orderCampaign.getOrderFullReduceRule();
        List<Long> condCateIds = itemFullCutRule.getCateIds();
        // 统计满足条件的总金额
        long cutTotalPrice = 0;
        // In FULL_EXCLUSIVE mode, any item already under an item-level campaign makes the whole
        // order ineligible.
        if (config.getFullReduceMode() == FullReduceMode.FULL_EXCLUSIVE) {
            List<ItemInfo> items = order.getItems();
            for (ItemInfo item : items) {
                if (item.isUseItemCampaign()) {
                    return null;
                }
                if (item.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.FULL_REDUCE)) {
                    continue;
                }
                // A null category list counts every item; otherwise inclusion is checked against
                // ItemUtil.resolveId.
                if (condCateIds == null || condCateIds.contains(ItemUtil.resolveId(item))) {
                    // 叠加实收价
                    cutTotalPrice += AmountUtil.applyRatio(item.getActualPrice(), item.getCount());
                }
            }
        } else if (config.getFullReduceMode() == FullReduceMode.PREFERENCE_PART_EXCLUSIVE) {
            // In PREFERENCE_PART_EXCLUSIVE mode such items are simply left out of the total. Under
            // any other mode the total stays 0, and because isFullReduceRule requires every
            // threshold to be positive, no tier matches.
            List<ItemInfo> items = order.getItems();
            for (ItemInfo item : items) {
                if (item.isUseItemCampaign()) {
                    continue;
                }
                if (item.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.FULL_REDUCE)) {
                    continue;
                }
                if (condCateIds == null || condCateIds.contains(ItemUtil.resolveId(item))) {
                    // 叠加实收价
                    cutTotalPrice += AmountUtil.applyRatio(item.getActualPrice(), item.getCount());
                }
            }
        }
        // 满足条件的档位，取最后一个满足的
        OrderFullReduceRule.OrderFullReduceLevel matchLevel = null;
        // The last level in list order whose threshold is met wins. For example, thresholds 100
        // and 200 with reduce values 10 and 30 and a total of 250 select 30; list order, not
        // threshold size, decides.
        for (OrderFullReduceRule.OrderFullReduceLevel level : itemFullCutRule.getLevels()) {
            if (cutTotalPrice >= level.getThreshold()) {
                matchLevel = level;
            }
        }
        return matchLevel;
    }

    /**
     * Returns the changed order, or null when matchFullReduceTier finds no tier. The reduction is
     * the tier's fixed value, however far the total exceeds the threshold.
     */
    public OrderInfo applyFullReduce(OrderInfo order, OrderCampaign orderCampaign) {
        // 满足条件的档位
        OrderFullReduceRule.OrderFullReduceLevel matchLevel = matchFullReduceTier(order, orderCampaign);
        if (matchLevel == null) {
            return null;
        }
        long reduceValue = matchLevel.getReduceValue();
        // 总优惠
        OrderCampaignDetail orderCampaignDetail = new OrderCampaignDetail();
        orderCampaignDetail.setCampaignId(orderCampaign.getCampaignId());
        orderCampaignDetail.setCampaignTarget(orderCampaign.getCampaignTarget());
        orderCampaignDetail.setCampaignType(orderCampaign.getCampaignType());
        orderCampaignDetail.setPreferenceAmount(reduceValue);
        orderCampaignDetail.setPreferenceValue(matchLevel.getReduceValue());
        orderCampaignDetail.setPreferenceThreshold(matchLevel.getThreshold());
        // 实收订单级需要考虑优惠的变化
        order.setActualTotalPrice(order.getActualTotalPrice() - reduceValue);
        order.setOrderCampaignDetail(orderCampaignDetail);
        return order;
    }

    /**
     * Valid only for an ORDER-target FULL_REDUCE campaign with non-empty levels, where each level
     * has a positive threshold and a positive reduce value.
     */
    private boolean isFullReduceRule(OrderCampaign orderCampaign) {
        if (orderCampaign.getCampaignTarget() != CampaignTargetType.ORDER
                || orderCampaign.getCampaignType() != CampaignPreferenceType.FULL_REDUCE) {
            return false;
        }
        if (orderCampaign.getOrderFullReduceRule() == null) {
            return false;
        }
        OrderFullReduceRule orderFullCutRule = orderCampaign.getOrderFullReduceRule();
        if (orderFullCutRule.getLevels() == null || orderFullCutRule.getLevels().isEmpty()) {
            return false;
        }
        // 档位规则
        for (OrderFullReduceRule.OrderFullReduceLevel level : orderFullCutRule.getLevels()) {
            if (level.getThreshold() <= 0) {
                return false;
            }
            if (level.getReduceValue() <= 0) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Applies an order-level discount campaign to the order's items. hasQualifyingItem validates the
 * campaign through isDiscountRule, then scans the items with the rule's category and exclusion
 * filters and stops at the first item that can take the discount. applyOrderDiscount runs that
 * check first, then walks the same filters again to reprice every eligible item. Items that
 * already carry an item-level campaign are taken only when the order discount gives them a lower
 * unit price; in that case their earlier item-level detail entries are dropped and those amounts
 * credited back. The order and its items are changed in place and the same order object is
 * returned, or null when nothing qualifies.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.OrderCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 订单折扣
 *
 */
public class DiscountCalculator2 {

    /**
     * Consulted only to decide whether combo items may take an order discount.
     */
    private CalcConfig config;

    public DiscountCalculator2(CalcConfig config) {
        this.config = config;
    }

    /**
     * Returns true as soon as one item passes every filter. Returns false for a campaign that is
     * not a valid order discount, for an empty item list, or when every item is filtered out. A
     * null category, excluded-category or excluded-SKU list turns that filter off.
     */
    public boolean hasQualifyingItem(OrderInfo order, OrderCampaign orderCampaign) {
        if (!isDiscountRule(orderCampaign)) {
            return false;
        }
        // 折扣规则
        OrderDiscountRule orderDiscountRule = orderCampaign.getOrderDiscountRule();
        List<Long> cateIds = orderDiscountRule.getCateIds();
        List<Long> excludeCateIds = orderDiscountRule.getExcludeCateIds();
        List<Long> excludeSkuIds = orderDiscountRule.getExcludeSkuIds();
        int discountValue = orderDiscountRule.getDiscountValue();
        // 查找可参与折扣的菜品
        for (ItemInfo item : order.getItems()) {
            // 组合品需配置支持订单折扣
            if (item.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.DISCOUNT)) {
                continue;
            }
            // Inclusion is checked against ItemUtil.resolveId, while the SKU exclusion below is
            // checked against ItemUtil.resolveGroupId.
            if (cateIds != null && !cateIds.contains(ItemUtil.resolveId(item))) {
                continue;
            }
            if (excludeCateIds != null && excludeCateIds.contains(ItemUtil.resolveId(item))) {
                continue;
            }
            if (excludeSkuIds != null && excludeSkuIds.contains(ItemUtil.resolveGroupId(item))) {
                continue;
            }
            // An item with no item-level campaign qualifies outright.
            if (!item.isUseItemCampaign()) {
                return true;
            }
            // 菜品优惠大于当前折扣，不生效
            if (AmountUtil.applyPercent(item.getUnitPrice(), discountValue) >= item.getActualPrice()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * All precondition checks happen in hasQualifyingItem, so a campaign of another type, a null
     * rule or a non-positive discount value ends here with null. The filters below must stay
     * identical to those in hasQualifyingItem, or an order could pass the check yet have nothing
     * repriced.
     */
    public OrderInfo applyOrderDiscount(OrderInfo order, OrderCampaign orderCampaign) {
        // 计算目标不存在直接返回
        if (!hasQualifyingItem(order, orderCampaign)) {
            return null;
        }
        // 折扣规则
        OrderDiscountRule orderDiscountRule = orderCampaign.getOrderDiscountRule();
        List<Long> cateIds = orderDiscountRule.getCateIds();
        List<Long> excludeCateIds = orderDiscountRule.getExcludeCateIds();
        List<Long> excludeSkuIds = orderDiscountRule.getExcludeSkuIds();
        int discountValue = orderDiscountRule.getDiscountValue();
        // 作用的菜品明细
        Set cutItemNo = new HashSet<>();
        // 优惠
        long discountTotal = 0;
        // 计算可参与折扣的菜品
        for (ItemInfo item : order.getItems()) {
            // 组合品需配置支持订单折扣
            if (item.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.DISCOUNT)) {
                continue;
            }
            if (cateIds != null && !cateIds.contains(ItemUtil.resolveId(item))) {
                continue;
            }
            if (excludeCateIds != null && excludeCateIds.contains(ItemUtil.resolveId(item))) {
                continue;
            }
            if (excludeSkuIds != null && excludeSkuIds.contains(ItemUtil.resolveGroupId(item))) {
                continue;
            }
            // Each line is repriced from its unit price, not its current actual price, so the
            // discount is measured from the original price.
            if (!item.isUseItemCampaign()) {
                long preferencePrice = AmountUtil.applyPercent(item.getUnitPrice(), discountValue);
                long originPrice = AmountUtil.applyRatio(item.getUnitPrice(), item.getCount());
                long discountPrice = AmountUtil.applyRatio(preferencePrice, item.getCount());
                // 优惠计算
                item.setActualPrice(preferencePrice);
                item.setSubTotal(discountPrice);
                // 折扣商品
                cutItemNo.add(item.getItemNo());
                // 优惠统计
                discountTotal += (originPrice - discountPrice);
                continue;
            }
            // Same rule as in hasQualifyingItem: the order discount replaces an item-level
            // campaign only when it gives a strictly lower unit price than the item's current
            // actual price.
            if (AmountUtil.applyPercent(item.getUnitPrice(), discountValue) >= item.getActualPrice()) {
                continue;
            }
            long preferencePrice = AmountUtil.applyPercent(item.getUnitPrice(), discountValue);
            long originPrice = AmountUtil.applyRatio(item.getUnitPrice(), item.getCount());
            long discountPrice = AmountUtil.applyRatio(preferencePrice, item.getCount());
            // 优惠计算
            item.setActualPrice(preferencePrice);
            item.setSubTotal(discountPrice);
            // 折扣商品
            cutItemNo.add(item.getItemNo());
            // 优惠统计
            discountTotal += (originPrice - discountPrice);
        }
        // 重置之前的菜品优惠
        long preDiscount = 0;
        // Item-level details for repriced items are removed from the order and their amounts
        // summed. Those savings were already subtracted from the actual total, and the new
        // discount is measured from the original price, so keeping both would count the saving
        // twice.
        if (order.getItemCampaignDetails() != null) {
            Iterator<ItemCampaignDetail> iterator = order.getItemCampaignDetails().iterator();
            while (iterator.hasNext()) {
                ItemCampaignDetail detail = iterator.next();
                if (cutItemNo.contains(detail.getPreferenceItemNo())) {
                    preDiscount += detail.getPreferenceAmount();
                    iterator.remove();
                }
            }
        }
        // 总优惠
        OrderCampaignDetail orderCampaignDetail = new OrderCampaignDetail();
        orderCampaignDetail.setCampaignId(orderCampaign.getCampaignId());
        orderCampaignDetail.setCampaignTarget(orderCampaign.getCampaignTarget());
        orderCampaignDetail.setCampaignType(orderCampaign.getCampaignType());
        orderCampaignDetail.setPreferenceAmount(discountTotal);
        orderCampaignDetail.setPreferenceValue(discountValue);
        // 实收订单级需要考虑优惠的变化
        order.setActualTotalPrice(order.getActualTotalPrice() - discountTotal + preDiscount);
        order.setOrderCampaignDetail(orderCampaignDetail);
        return order;
    }

    /**
     * Accepts only an ORDER-target DISCOUNT campaign whose rule has a positive discount value.
     */
    private boolean isDiscountRule(OrderCampaign orderCampaign) {
        if (orderCampaign.getCampaignTarget() != CampaignTargetType.ORDER
                || orderCampaign.getCampaignType() != CampaignPreferenceType.DISCOUNT) {
            return false;
        }
        if (orderCampaign.getOrderDiscountRule() == null) {
            return false;
        }
        OrderDiscountRule orderDiscountRule = orderCampaign.getOrderDiscountRule();
        return orderDiscountRule.getDiscountValue() > 0;
    }
}

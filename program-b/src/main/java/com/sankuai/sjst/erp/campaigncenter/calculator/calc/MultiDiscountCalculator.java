/*
 * Applies an order-level multiple-discount campaign. hasEligibleItem validates the campaign
 * through isValidMultiDiscount and looks for at least one item the discount would improve.
 * applyMultiDiscount repeats that check, then rewrites each eligible item's actual price and
 * subtotal in place. Per-item rates come from resolveDiscountRate, which uses the category rate
 * first and otherwise the rule's global rate. After repricing, item-campaign details for the
 * repriced item numbers are dropped and their amounts added back to the order total, so the new
 * discount replaces the old one rather than stacking on it.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.OrderCampaign;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderMultiDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.OrderCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.config.CalcConfig;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.AmountUtil;
import com.sankuai.sjst.erp.campaigncenter.calculator.util.ItemUtil;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 多重折扣计算器
 *
 */
public class MultiDiscountCalculator {

    /**
     * Consulted only through supports(ORDER, MULTI_DISCOUNT) to decide whether combo items may
     * take part; the constructor's default pairs do not include that pair, so combos are skipped
     * unless the list is changed.
     */
    private CalcConfig config;

    public MultiDiscountCalculator(CalcConfig config) {
        this.config = config;
    }

    /**
     * 存在能享受多重折扣的菜品（多重折扣可以给它更多优惠）
     */
    public boolean hasEligibleItem(OrderInfo orderInfo, OrderCampaign orderCampaign) {

        // 1.优惠有效性
        if (!isValidMultiDiscount(orderCampaign)) {
            return false;
        }

        // 2.存在能享受多重折扣的菜品
        OrderMultiDiscountRule rule = orderCampaign.getOrderMultiDiscountRule();
        // The loop returns at the first item that passes the filter; an empty item list returns
        // false.
        for (ItemInfo itemInfo : orderInfo.getItems()) {
            // 剔除：Combo（单菜优惠时） | 已优惠的菜品
            if ((itemInfo.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.MULTI_DISCOUNT)) ||
                    (itemInfo.isUseItemCampaign() && itemInfo.getActualPrice() <= AmountUtil.applyPercent(itemInfo.getUnitPrice(), resolveDiscountRate(itemInfo, rule)))) {
                // An item already under an item campaign is skipped when its actual price is at or
                // below the discounted unit price: unit price 1000 at rate 80 gives 800, so an
                // actual price of 750 is skipped while 900 stays eligible.
                continue;
            }
            // 只要有1个有效菜品（==折扣计算）
            return true;
        }

        return false;
    }

    /**
     * 计算多重折扣
     */
    public OrderInfo applyMultiDiscount(OrderInfo orderInfo, OrderCampaign orderCampaign) {

        // Null, not the order, comes back when the campaign is invalid or no item qualifies, so
        // callers must check the result before using it.
        if (!hasEligibleItem(orderInfo, orderCampaign)) {
            return null;
        }

        // 1.菜品折后价格 & 金额
        //      - 单点菜品：按照规则设置的折扣计算
        //      - Combo菜品：仅在配置支持时参与计算
        //      - 已优惠的菜品：不参与计算（1.新计算出的优惠金额大于已优惠金额，则参与 2.已优惠菜品删除）
        OrderMultiDiscountRule rule = orderCampaign.getOrderMultiDiscountRule();
        long discountSum = 0L;
        // Item numbers of repriced items, used afterwards to drop their earlier item-campaign
        // details; items sharing an item number are matched together.
        Set<String> discountItemNos = new HashSet<>();

        // 订单级别优惠
        for (ItemInfo itemInfo : orderInfo.getItems()) {
            // 剔除：Combo（单菜优惠时） | 已优惠的菜品
            if ((itemInfo.isCombo() && !config.supports(CampaignTargetType.ORDER, CampaignPreferenceType.MULTI_DISCOUNT)) ||
                    (itemInfo.isUseItemCampaign() && itemInfo.getActualPrice() <= AmountUtil.applyPercent(itemInfo.getUnitPrice(), resolveDiscountRate(itemInfo, rule)))) {
                // The filter repeats hasEligibleItem's, so only items that check counted are
                // repriced.
                continue;
            }

            int discountRate = resolveDiscountRate(itemInfo, rule);
            long totalPrice = AmountUtil.applyRatio(itemInfo.getUnitPrice(), itemInfo.getCount());
            // Despite its name this holds the discounted subtotal, not the saving; the saving is
            // totalPrice minus this value.
            long discountAmount = AmountUtil.applyPercent(totalPrice, discountRate);
            long orderDiscountPrice = AmountUtil.applyPercent(itemInfo.getUnitPrice(), discountRate);
            // The new price is computed from unitPrice, not the current actual price, so an
            // earlier item discount is replaced rather than compounded.
            itemInfo.setActualPrice(orderDiscountPrice);
            itemInfo.setSubTotal(discountAmount);
            // Worked example: unit price 1000, count 2, rate 80 gives total 2000, subtotal 1600
            // and actual price 800, and adds 400 to discountSum.
            discountSum += totalPrice - discountAmount;

            discountItemNos.add(itemInfo.getItemNo());
        }

        // 2.订单最终金额
        //      - 订单中剩余的优惠明细
        //      - 参与了新优惠的菜品，之前的优惠明细删除
        long removeItemCampaignDiscountSum = 0L;
        // A null detail list is skipped; deleting through the iterator lets entries be removed
        // while scanning.
        if (orderInfo.getItemCampaignDetails() != null) {
            Iterator<ItemCampaignDetail> it = orderInfo.getItemCampaignDetails().iterator();
            while (it.hasNext()) {
                ItemCampaignDetail itemCampaignDetail = it.next();
                if (discountItemNos.contains(itemCampaignDetail.getPreferenceItemNo())) {
                    removeItemCampaignDiscountSum += itemCampaignDetail.getPreferenceAmount();
                    it.remove();
                }
            }
        }

        OrderCampaignDetail orderCampaignDetail = new OrderCampaignDetail();
        orderCampaignDetail.setCampaignId(orderCampaign.getCampaignId());
        orderCampaignDetail.setCampaignTarget(orderCampaign.getCampaignTarget());
        orderCampaignDetail.setCampaignType(orderCampaign.getCampaignType());
        orderCampaignDetail.setPreferenceAmount(discountSum);
        // The recorded value is always the rule's global rate, even when category rates priced
        // some items.
        orderCampaignDetail.setPreferenceValue(rule.getDiscountValue());
        // Earlier item discounts on repriced items are added back because the total already had
        // them subtracted: a total of 1700 after a 300 item discount, with discountSum 400 and 300
        // removed, becomes 1600.
        orderInfo.setActualTotalPrice(orderInfo.getActualTotalPrice() - discountSum + removeItemCampaignDiscountSum);
        orderInfo.setOrderCampaignDetail(orderCampaignDetail);
        return orderInfo;

    }

    /**
     * Every check must pass: order target and multiple-discount type, a non-null rule, a positive
     * global rate and, when a category map exists, a positive rate for each category.
     */
    private boolean isValidMultiDiscount(OrderCampaign orderCampaign) {
        // 1.固定信息
        if (orderCampaign.getCampaignTarget() != CampaignTargetType.ORDER || orderCampaign.getCampaignType() != CampaignPreferenceType.MULTI_DISCOUNT) {
            return false;
        }
        // 2.有效规则
        if (orderCampaign.getOrderMultiDiscountRule() == null) {
            return false;
        }
        OrderMultiDiscountRule rule = orderCampaign.getOrderMultiDiscountRule();

        // 3.有效值
        if (rule.getDiscountValue() <= 0) {
            return false;
        }
        // 4.value须大于0
        if (rule.getCateDiscountMap() != null) {
            for (Integer discountValue : rule.getCateDiscountMap().values()) {
                if (discountValue <= 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The category rate is looked up by ItemUtil.resolveId, which takes a child item's category
     * from its parent; with no map or no matching entry the global rate applies.
     */
    private int resolveDiscountRate(ItemInfo itemInfo, OrderMultiDiscountRule rule) {
        int defaultDiscountRate = rule.getDiscountValue();
        Map<Long, Integer> cateDiscountMap = rule.getCateDiscountMap();
        // 1.优先：分类折扣
        if (cateDiscountMap != null && cateDiscountMap.containsKey(ItemUtil.resolveId(itemInfo))) {
            return cateDiscountMap.get(ItemUtil.resolveId(itemInfo));
        }
        // 2.其次：全局折扣
        return defaultDiscountRate;
    }

}

/*
 * Builds test promotions around one cart item and runs them through PromotionProxy. The three mock
 * builders each return an order-level Promotion with a category list and threshold levels.
 * testSDKOrder(int, AccountGoods) sets the item's price, collects the three mocks and repeats the
 * item count times. It then calls the list overload, which asks the proxy for applicable
 * promotions and calculates one OrderInfo per promotion.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;
import com.sankuai.sjst.erp.campaigncenter.calculator.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static, so callers use the class name. The public constructor adds nothing.
 */
public final class MockPromotion {

    public MockPromotion() {
    }

    /**
     * mock数据,测试数据
     *
     * @param shopCartItem
     * @return
     */
    public static Promotion mockOrderReducePromotion(final AccountGoods shopCartItem) {
        // The promotion is marked as an order-level full reduction with status 1 and a fixed
        // title, and every call returns a fresh object.
        Promotion discountPromotion = new Promotion();
        discountPromotion.setTarget(CampaignTargetType.ORDER);
        discountPromotion.setType(CampaignPreferenceType.FULL_REDUCE);
        discountPromotion.setStatus(1);
        discountPromotion.setTitle("满减");

        OrderFullReduceRule orderFullReduceRule = new OrderFullReduceRule();
        // The fixed ids 1, 2 and 3 are followed by the item's own category, so the item is always
        // covered. If its category is 1, 2 or 3, the list holds that id twice.
        List<Long> cateIds = new ArrayList<>();
        cateIds.add(1L);
        cateIds.add(2L);
        cateIds.add(3L);
        cateIds.add(shopCartItem.getCategoryId());
        orderFullReduceRule.cateIds = cateIds;

        List<ReduceLevel> reduceLevels = new ArrayList<>();
        // There are two ascending tiers, threshold 100 with value 5 and threshold 3000000 with
        // value 10, so a promotion with both a low and a high tier is available for testing.
        ReduceLevel level1 = new ReduceLevel();
        level1.threshold = 100;
        level1.value = 5;
        reduceLevels.add(level1);

        ReduceLevel level2 = new ReduceLevel();
        level2.threshold = 3000000;
        level2.value = 10;
        reduceLevels.add(level2);

        orderFullReduceRule.levels = reduceLevels;


        discountPromotion.setOrderFullReduceRule(orderFullReduceRule);
        return discountPromotion;
    }


    /**
     * mock数据,测试数据
     *
     * @param shopCartItem
     * @return
     */
    public static Promotion mockOrderReducePromotion2(AccountGoods shopCartItem) {
        // Matches mockOrderReducePromotion except that only the 3000000 tier is added, which gives
        // a variant with no low tier.
        Promotion discountPromotion = new Promotion();
        discountPromotion.setTarget(CampaignTargetType.ORDER);
        discountPromotion.setType(CampaignPreferenceType.FULL_REDUCE);
        discountPromotion.setStatus(1);
        discountPromotion.setTitle("满减");

        OrderFullReduceRule orderFullReduceRule = new OrderFullReduceRule();
        List<Long> cateIds = new ArrayList<>();
        cateIds.add(1L);
        cateIds.add(2L);
        cateIds.add(3L);
        cateIds.add(shopCartItem.getCategoryId());
        orderFullReduceRule.cateIds = cateIds;

        List<ReduceLevel> reduceLevels = new ArrayList<>();
        // This is the only level here, so reduceLevels has exactly one entry.
        ReduceLevel level2 = new ReduceLevel();
        level2.threshold = 3000000;
        level2.value = 10;
        reduceLevels.add(level2);

        orderFullReduceRule.levels = reduceLevels;

        discountPromotion.setOrderFullReduceRule(orderFullReduceRule);
        return discountPromotion;
    }


    /**
     * mock数据,测试数据
     *
     * @param shopCartItem
     * @return
     */
    public static Promotion mockOrderFullFreePromotion(final AccountGoods shopCartItem) {
        // Builds an order-level full-gift promotion over the same category list as the reduction
        // mocks.
        Promotion discountPromotion = new Promotion();
        discountPromotion.setTarget(CampaignTargetType.ORDER);
        discountPromotion.setType(CampaignPreferenceType.FULL_FREE);
        discountPromotion.setStatus(1);
        discountPromotion.setTitle("满赠");

        OrderFullFreeRule orderFullFreeRule = new OrderFullFreeRule();
        List<Long> cateIds = new ArrayList<>();
        cateIds.add(1L);
        cateIds.add(2L);
        cateIds.add(3L);
        cateIds.add(shopCartItem.getCategoryId());
        orderFullFreeRule.cateIds = cateIds;

        List<OrderFullFreeLevel> reduceLevels = new ArrayList<>();
        OrderFullFreeLevel level1 = new OrderFullFreeLevel();
        // A single tier with threshold 100 gives away 2 units of the cart item's own SKU, because
        // the gift id is taken from shopCartItem.getId().
        level1.threshold = 100;
        List<Long> additionalSkuIds = new ArrayList<>();
        additionalSkuIds.add(shopCartItem.getId());
        level1.additionalSkuIds = additionalSkuIds;
        level1.additionalCount = 2;
        reduceLevels.add(level1);

        orderFullFreeRule.levels = reduceLevels;


        discountPromotion.setOrderFullFreeRule(orderFullFreeRule);
        return discountPromotion;
    }


    /**
     * Passing count 0 gives an empty cart. A negative count also gives an empty cart, because the
     * loop never runs.
     */
    public static List<OrderInfo> testSDKOrder(int count, final AccountGoods orderItem) {
        // This changes the caller's AccountGoods object, so the new price is still there after the
        // method returns. One unit at 2500000 stays below the 3000000 tier, while two units add up
        // to 5000000.
        orderItem.setCurrentPrice(2500000L);
        // All three mocks read orderItem after its price is set, and they are added in a fixed
        // order: full gift, two-tier reduction, then single-tier reduction.
        List<Promotion> promotions = new ArrayList<Promotion>();
        promotions.add(mockOrderFullFreePromotion(orderItem));
        promotions.add(mockOrderReducePromotion(orderItem));
        promotions.add(mockOrderReducePromotion2(orderItem));

        List<AccountGoods> shopCartItems = new ArrayList<AccountGoods>();
        // The same object reference is added count times, so every entry shares one price and one
        // id.
        for (int i = 0; i < count; i++) {
            shopCartItems.add(orderItem);
        }

        return testSDKOrder(shopCartItems, promotions);
    }

    /**
     * The proxy first narrows or prepares the promotion list for this cart, and its result, not
     * inputPromotions, drives the loop. The output has one OrderInfo per returned promotion, in
     * the same order, and is empty if the proxy returns an empty list.
     */
    public static List<OrderInfo> testSDKOrder(List<AccountGoods> shopCartItem, List<Promotion> inputPromotions) {

        List<Promotion> promotions = PromotionProxy.getInstance().getPromotions(shopCartItem, inputPromotions);
        List<OrderInfo> result = new ArrayList<OrderInfo>();

        for (int i = 0; i < promotions.size(); i++) {
            // Each promotion is calculated on its own against the full cart, and the results are
            // not combined.
            OrderInfo orderInfo = PromotionProxy.getInstance().calculateCampaign(shopCartItem, promotions.get(i));
            result.add(orderInfo);
        }

        return result;
    }
}

/*
 * Static helpers that settle a goods' gift promotion. They reset the goods when it has no gift
 * list or promotion options, pick the gift or set its count when no manual choice is needed, and
 * report when the user must choose among several gifts.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

/**
 * 赠品优惠辅助类
 */
public final class GiftPromotionHelper {

    /**
     * 处理赠品优惠判断
     * @param goods         持有赠品优惠的商品
     * @param needPick      是否需要手动选择赠品
     * @return true 需要手动选择赠品
     *         false 未处理出现异常或完成优惠处理
     */
    public static boolean resolveGift(AccountGoods goods, Cart cart, boolean needPick) {
        if (ListUtils.isEmpty(goods.getGiftList()) || ListUtils.isEmpty(goods.getPromoOpt())) {
            //赠品列表为空，或罗列优惠为空，等价于赠品移除状态，重置商品状态
            AccountGoods gift = goods.getGift();
            goods.setGiftList(null);
            goods.setGift(null);
            goods.setType(AccountGoods.Type.Regular);

            if(null != cart && !ListUtils.isEmpty(cart.getAllAccountGoods()) && cart.getAllAccountGoods().contains(gift)){
                cart.getAllAccountGoods().remove(gift);
            }

            return false;
        }
        if (!needPick) {
            // Only the first promotion option is used, and a goods with no chosen gift falls back
            // to regular.
            applyGiftCount(goods, goods.getPromoOpt().get(0));
            if (goods.getGift() == null) {
                goods.setGiftList(null);
                goods.setType(AccountGoods.Type.Regular);
            }
            return false;
        }
        if (goods.getGiftList().size() == 1) {
            goods.setGift(goods.getGiftList().get(0));
            applyGiftCount(goods, goods.getPromoOpt().get(0));
            return false;
        }
        return true;
    }

    /**
     * 根据商品和优惠数量规则处理赠品数量
     * @param goods     商品信息
     * @param promotion 优惠信息
     */
    private static void applyGiftCount(AccountGoods goods, Promotion promotion) {
        // If any piece is missing, the gift count is left unchanged.
        if (goods == null || goods.getGift() == null || promotion == null || promotion.getItemBuyFreeRule() == null) {
            return;
        }
        //优惠数量规则为存在赠品情况下，商品满足全量购买赠品条件时，赠送的赠品商品的数量
        ItemBuyFreeRule rule = promotion.getItemBuyFreeRule();
        // Each whole multiple of the rule count earns additionalCount gifts. For example, count 5,
        // rule count 2 and additionalCount 1 give (int) 2.5 * 1 = 2.
        double giftCount = (int) (goods.getCount() / rule.count) * rule.additionalCount;
        goods.getGift().setCount(giftCount);
    }
}

/*
 * Resets the target goods' gift and price, then prices it again by its goods type. It acts only
 * when the target is present in the cart's original goods list. For Welfare goods it rebuilds the
 * gift candidates from the first promotion option's buy-free rule and resolves them. If a gift is
 * found it sets `stopped`, so the selection can be handled by hand. Other goods get their
 * promotion detail recalculated, lose their second-discount line and have their type pricing
 * applied.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置商品的赠品与价格，并按商品类型重新计算
 */
public class GiftPriceChain extends ChainCommand<CartChainContext> {

    @Override
    public void handle(CartChainContext data) {
        AccountGoods target = data.giftGoods;
        Cart cart = data.cart;

        if (isNotInOriginalCart(target, cart)) {
            return;
        }

        // The old gift is read before it is cleared, so its line can still be removed from the
        // cart.
        AccountGoods gift = target.getGift();

        target.setGiftList(null);
        target.setGift(null);
        if (gift != null && cart.getAllAccountGoods().contains(gift)) {
            cart.getAllAccountGoods().remove(gift);
        }

        // Restores the selling price, so earlier promotion pricing does not carry into this pass.
        target.setCurrentPrice(target.getSellingPrice());

        if (target.getType() == AccountGoods.Type.Welfare) {

            // Only the first promotion option is checked.
            if (hasFreeRule(target)) {
                if (!ListUtils.isEmpty(target.getPromoOpt().get(0).getItemBuyFreeRule().additionalSkuIds)) {
                    // Each locally found SKU becomes a new GoodsGift line. Together they replace
                    // the single gift with a list of candidates.
                    List<Goods> goodsList = GoodsManager.getInstance()
                            .queryLocalGoodsByIds(target.getPromoOpt().get(0).getItemBuyFreeRule().additionalSkuIds);
                    List<AccountGoods> accountGiftList = new ArrayList<>();
                    for (Goods goodsItem : goodsList) {
                        AccountGoods goods1 = new AccountGoods(goodsItem);
                        goods1.setType(AccountGoods.Type.GoodsGift);
                        accountGiftList.add(goods1);
                    }
                    target.setGiftList(accountGiftList);
                } else {
                    // With no additional SKUs, one buy-free gift is built from the rule.
                    target.setGift(PromotionPricer.createBuyFreeGift(target,
                            target.getPromoOpt().get(0).getItemBuyFreeRule()));
                }
            }

            // `giftFound` mirrors the helper's result. `giftList` and `giftLocked` below are set
            // in both cases.
            if (!GiftPromotionHelper.resolveGift(target, data.cart, true)) {
                data.giftFound = false;
            } else {
                // Setting `stopped` halts further chain steps, so the user can pick the gift.
                data.giftFound = true;
                //需要手动处理赠品选择
                stopped = true;
            }
            data.giftList = target.getGiftList();
            data.giftLocked = false;

        } else {

            // A failure to calculate the detail is logged, and pricing goes on with the goods
            // type.
            if (!ListUtils.isEmpty(target.getPromoOpt())) {
                try {
                    PromotionProxy.getInstance().calculateDetail(target, target.getPromoOpt().get(0));
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }

            // The second-discount line is removed only if the cart still holds it.
            if (target.getSecondDiscountGoods() != null && cart.getAllAccountGoods()
                    .contains(target.getSecondDiscountGoods())) {
                cart.delAccountGoods(target.getSecondDiscountGoods());
            }

            PromotionPricer.applyGoodsType(target, target.getType());
        }

    }

    /**
     * True only when a first promotion option exists, is non-null and carries an item buy-free
     * rule.
     */
    private boolean hasFreeRule(AccountGoods target) {
        return !(ListUtils.isEmpty(target.getPromoOpt()) || target.getPromoOpt().get(0) == null
                || target.getPromoOpt().get(0).getItemBuyFreeRule() == null);
    }

    /**
     * True when the target or cart is null, the original list is empty, or the target is absent
     * from it. In any of these cases `handle` does nothing.
     */
    private boolean isNotInOriginalCart(AccountGoods target, Cart cart) {
        return target == null || cart == null || ListUtils.isEmpty(cart.getOriginalAccountGoods())
                || !cart.getOriginalAccountGoods().contains(target);
    }

}

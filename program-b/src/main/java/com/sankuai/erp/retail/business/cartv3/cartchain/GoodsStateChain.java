/*
 * Sets the target goods' pricing state, then decides whether a gift choice is needed. With member
 * price applied, the target is priced as Regular. Otherwise its gift line is dropped, its
 * second-discount line is merged back into it, and its price is refreshed. A Welfare target from
 * the original cart then goes through gift resolution, and a found gift stops the chain for manual
 * selection. Any other target gets its promotion detail recalculated and is marked as having no
 * gift.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.math.BigDecimal;

/**
 * 计算商品状态
 */


public class GoodsStateChain extends ChainCommand<CartChainContext> {
    @Override
    public void handle(CartChainContext data) {
        AccountGoods target = data.giftGoods;
        // A null target counts as having an empty gift list.
        boolean giftListEmpty = target != null ? ListUtils.isEmpty(target.getGiftList()) : true;

        applyGoodsState(data.memberPriceApplied, data.cart, data.giftGoods);

        if (target != null && target.getType() == AccountGoods.Type.Welfare
                && data.cart.getOriginalAccountGoods().contains(target)) { // 原购物车中的福利商品

            boolean giftFound = GiftPromotionHelper.resolveGift(target, data.cart, giftListEmpty);
            // If no gift is found, the method returns without setting `giftFound` or
            // `noGiftFound`.
            if(!giftFound){
               return;
            }

            data.giftFound = true;

            //需要手动处理赠品选择
            stopped = true;
            // `giftSelected` is true only when the gift list was empty. This is the flag
            // CensusChain reads before it replaces an existing gift pitch.
            data.giftSelected = giftListEmpty;
            data.giftList = target.getGiftList();
            data.giftLocked = false;
            data.giftReady = true;
        } else {
            if (null != target && !ListUtils.isEmpty(target.getPromoOpt())) {
                try {
                    PromotionProxy.getInstance().calculateDetail(target, target.getPromoOpt().get(0));
                } catch (Exception e1) {
                    LogUtils.logError(e1);
                }
            }
            // This branch also runs for a null target, where only these flags change.
            data.giftFound = false;
            data.noGiftFound = true;
        }
    }

    /**
     * Does nothing for a null target.
     */
    private void applyGoodsState(boolean memberPriceApplied, Cart cart, AccountGoods target) {

        if (target == null) {
            return;
        }

        if (memberPriceApplied) {
            PromotionPricer.applyGoodsType(target, AccountGoods.Type.Regular);
        } else {
            cart.delAccountGoods(target.getGift());
            if (target.getSecondDiscountGoods() != null) {
                // Merges the second-discount count into the target in BigDecimal, so 2.0 plus 1.0
                // gives 3.0 without double-addition drift. The line is then deleted and unlinked.
                target.setCount(BigDecimal.valueOf(target.getCount())
                        .add(BigDecimal.valueOf(target.getSecondDiscountGoods().getCount()))
                        .doubleValue());
                cart.delAccountGoods(target.getSecondDiscountGoods());
                target.setSecondDiscountGoods(null);
            }

            // Reprices the target according to whether the member service reports member pricing
            // in use.
            PromotionPricer.refreshGoodsPrice(target, MemberServiceLoader.loadService().useMemberPrice());
        }
    }
}

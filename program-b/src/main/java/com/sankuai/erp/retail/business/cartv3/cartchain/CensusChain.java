/*
 * Recomputes the cart's totals as a step of the cart chain, with the shared context's target goods
 * held in `giftGoods`. It first checks the cart's dirty list and stops early while the gift dialog
 * is showing. When there is no target, or the target's count is above zero, it refreshes promotion
 * selection, resolves the pitched promotion's gift and records the change price. It then recounts
 * the cart, with or without the target depending on `giftLocked`.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.cartv3.manager.CartDialogManager;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.util.List;

/**
 * 购物车统计
 */
public class CensusChain extends ChainCommand<CartChainContext> {
    @Override
    public void handle(CartChainContext data) {
        // Runs before the dialog check, so the dirty list is checked even when the method returns
        // early.
        data.cart.checkDirtyList();
        if (CartDialogManager.getInstance().isGiftDialogShowing()) {
            return;
        }

        // A target with a count of zero or less skips promotion and change-price handling but is
        // still recounted below.
        if (null == data.giftGoods || data.giftGoods.getCount() > 0) {

            if (!data.memberPriceApplied) {
                PromotionPricer.updatePromotionSelection(data.cart, data.pending);
            }
            resolveGiftPitch(data);

            // The change price is -1 when there is no target goods.
            data.cart.setChangePrice(data.giftGoods == null ? -1 : data.giftGoods.getCurrentPrice());
        }

        if (data.giftLocked) {
            data.cart.reCensusAccountGoods();
        } else {
            data.cart.censusAccountGoods(data.giftGoods);
        }

    }

    /**
     * Recalculates the pitched campaign over all cart goods and logs any failure. For promotion
     * type 14 it then resolves the gift: no candidates clears the pitch, exactly one is selected
     * and recounted, and several set `dirty`.
     */
    private void resolveGiftPitch(CartChainContext data) {

        if (data.cart.getPromoPitchOn() != null && !ListUtils.isEmpty(data.cart.getAllAccountGoods())) {
            try {
                PromotionProxy.getInstance().calculateCampaign(data.cart.getAllAccountGoods(), data.cart.getPromoPitchOn());
            } catch (Exception e1) {
                LogUtils.logError(e1);
            }
        }

        if (data.cart.getPromoPitchOn() != null && data.cart.getPromoPitchOn().getType() == 14) {
            // An existing gift pitch is kept unless the user has just selected a gift.
            if (!data.giftSelected && data.cart.getGiftsPitchOn() != null) {
                return;
            }

            List<AccountGoods> list = PromotionPricer.findOrderGifts(data.cart.getPromoPitchOn());

            if (ListUtils.isEmpty(list)) {
                PromotionPricer.clearPitchOn(data.cart);
            } else if (list.size() == 1) {
                data.cart.setGiftsPitchOn(list.get(0));
                data.cart.censusAccountGoods(null);
            } else {
                data.dirty = true;
            }
        }
    }
}

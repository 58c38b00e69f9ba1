/*
 * Chain step that first makes sure goods pricing has run, then scans the cart for a welfare goods
 * whose gift must still be chosen by hand. Goods before processCount are cleaned up: unpicked gift
 * promotions are cleared, and welfare goods with no gift list turn regular. From processCount
 * onward, each welfare goods without a gift is passed to GiftPromotionHelper, which may pick a
 * single gift automatically. The first goods that needs a manual pick is recorded in the context
 * and sets stopped; if none is found, noGiftFound is set.
 */
package com.sankuai.erp.retail.business.cartv3.cartchain;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.util.List;

/**
 * 赠品促销处理链
 */
public class GiftPromotionChain extends ChainCommand<CartChainContext> {

    @Override
    public void handle(CartChainContext param) {
        //保证调用到此处时定价已经完成。
        if (!param.memberPriceApplied) {
            // Pricing runs here only if an earlier step has not set memberPriceApplied, and this
            // step does not set that flag itself.
            PromotionPricer.applyGoodsPricing(param.cart, MemberServiceLoader.loadService().useMemberPrice());
        }
        boolean find = applyGiftPromotion(param);
        if (!find) {
            param.noGiftFound = true;
        }
    }

    /**
     * 处理赠品促销优惠，找到需要手动选择赠品的商品时返回 true
     */
    private boolean applyGiftPromotion(CartChainContext param) {
        if (param.cart == null || ListUtils.isEmpty(param.cart.getAllAccountGoods())) {
            return false;
        }
        List<AccountGoods> accountList = param.cart.getAllAccountGoods();
        int processIndex = param.processCount;
        // A negative processCount is treated as 0, so the whole list is scanned.
        processIndex = processIndex < 0 ? 0 : processIndex;
        //已处理部分中有赠品列表但未选定赠品的商品，清除其赠品优惠
        for (int i = 0; i < processIndex; i++) {
            AccountGoods goods = accountList.get(i);
            // A goods that was offered gifts but never had one chosen loses both its promotion
            // options and its gift list.
            if (!ListUtils.isEmpty(goods.getGiftList()) && goods.getGift() == null) {
                goods.setPromoOpt(null);
                goods.setGiftList(null);
            }
        }
        //已处理部分中赠品列表为空的赠品商品恢复为普通商品
        for (int i = 0; i < processIndex; i++) {
            AccountGoods goods = accountList.get(i);
            if (isWelfareWithoutGiftList(goods)) {
                goods.setType(AccountGoods.Type.Regular);
            }
        }

        for (int i = processIndex; i < accountList.size(); i++) {
            AccountGoods goods = accountList.get(i);
            //若存在null代表出现异常，这里进行一次校正
            if (isWelfareWithoutGift(goods)) {
                // A welfare goods with no gift list is corrected to regular and skipped without
                // calling the helper.
                if (ListUtils.isEmpty(goods.getGiftList())) {
                    goods.setType(AccountGoods.Type.Regular);
                    continue;
                }
                // true means several gifts are offered and one must be picked by hand. With
                // exactly one gift, the helper picks it and returns false, so the scan continues.
                if (GiftPromotionHelper.resolveGift(goods, param.cart, true)) {
                    param.giftFound = true;
                    param.giftGoods = goods;
                    param.giftSelected = true;
                    param.giftList = goods.getGiftList();
                    param.giftLocked = true;
                    param.giftReady = true;
                    stopped = true;
                    // For example, a gift goods at index 2 of 5 goods sets hasGoodsAfterGift,
                    // while at index 4 the flag stays false.
                    if (param.cart.getAllAccountGoods().indexOf(goods) != param.cart.getAllAccountGoods().size() - 1) {
                        param.hasGoodsAfterGift = true;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isWelfareWithoutGift(AccountGoods goods) {
        return goods.getType() == AccountGoods.Type.Welfare && goods.getGift() == null;
    }

    /**
     * 赠品所有者的赠品列表为空
     */
    private boolean isWelfareWithoutGiftList(AccountGoods goods) {
        return goods.getType() == AccountGoods.Type.Welfare && ListUtils.isEmpty(goods.getGiftList());
    }
}

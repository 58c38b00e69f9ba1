/*
 * Prices the lines of a cart and picks the order-level promotion for the cart. For each line,
 * updateGoodsPrice first merges any split second-discount line back into it. It then loads the
 * line's promotions and has applyPromotions write candidate discount, second-discount and member
 * prices and gifts onto the line. Finally computeGoodsPrice picks the winning price type, and
 * applyGoodsType writes the current price, gifts and any re-split. For the whole order,
 * updatePromotionSelection asks PromotionProxy which active promotions the cart's lines qualify
 * for and stores a default selection on the cart.
 */
package com.sankuai.erp.retail.business.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods.Type;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠定价：计算商品价格，并为购物车选择优惠活动
 */
public final class PromotionPricer {
    /**
     * Patch target handed to the PatchProxy check that opens each method in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    // ************* 与整单级营销信息相关 ****************
    public static void updatePromotionSelection(Cart cart, boolean usingMemberPrice) {
        // When the patch proxy reports support for this method, the call is handed to it and the
        // body below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{cart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "a81c3770fac451ffd57b6d0541f5092c", 4611686018427387904L, new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "a81c3770fac451ffd57b6d0541f5092c", new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (cart == null) return;

        // Asks PromotionProxy which of the currently active stored promotions the cart's original
        // lines qualify for; this is null when the cart has no lines.
        List<Promotion> promoOpt = findPromotionsForItems(cart.getOriginalAccountGoods());
        // isPromotionsChanged returns the sync manager's sameness check, so this branch runs when
        // the fresh options match the cart's current ones. The option list is left as is, and only
        // the selection is re-evaluated against the current pitch-on and the member-price flag.
        if (isPromotionsChanged(cart.getPromoOpt(), promoOpt)) {
            if (ListUtils.isNotEmpty(cart.getPromoOpt())) {
                Promotion select = choosePitchOnPromotion(cart, usingMemberPrice);
                // This is a reference comparison, so the setter only runs when a different
                // Promotion object is chosen.
                if (cart.getPromoPitchOn() != select) {
                    cart.setPromoPitchOn(select);
                }
            }
            // Returning here skips the reset below, so selected gifts survive whenever the options
            // are unchanged.
            return;
        }

        // The option set differs, so it is replaced, and the old selection and its gifts are
        // dropped before picking anew. Because clearPitchOn runs first, the type-14 fallback in
        // choosePitchOnPromotion cannot fire on this path, since that fallback needs an existing
        // pitch-on.
        cart.setPromoOpt(promoOpt);

        clearPitchOn(cart);

        if (ListUtils.isEmpty(cart.getPromoOpt())) return;

        Promotion select = choosePitchOnPromotion(cart, usingMemberPrice);
        // The chosen option may be null, when only the type-14 fallback found no type-0 option.
        cart.setPromoPitchOn(select);
    }

    public static void selectPromotion(Cart mCart, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{mCart, promotion}, null, patchRedirect, true, "cbda391c33f7c47dd26b3ad8b14273d7", 4611686018427387904L, new Class[]{Cart.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mCart, promotion}, null, patchRedirect, true, "cbda391c33f7c47dd26b3ad8b14273d7", new Class[]{Cart.class, Promotion.class}, Void.TYPE);
            return;
        }
        // A null cart or a null promotion leaves the cart unchanged.
        if (mCart == null || promotion == null) {
            return;
        }


        // 选中的优惠活动变化时，清除已选赠品
        if (mCart.getPromoPitchOn() == null || mCart.getPromoPitchOn().getId() != promotion.getId()) {
            mCart.setGiftsPitchOn(null);
        }

        // Choosing the type-0 option stores no pitch-on at all, so later code sees null rather
        // than that option object; gifts were already cleared above if the id differed.
        if (promotion.getType() == 0) {
            // 不使用优惠，需要清除之前的选中优惠项记录
            mCart.setPromoPitchOn(null);
        } else {
            mCart.setPromoPitchOn(promotion);
        }

    }

    public static void clearPitchOn(Cart mCart) {
        if (PatchProxy.isSupport(new Object[]{mCart}, null, patchRedirect, true, "0502b8a311198ef061af04faf1d02f37", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mCart}, null, patchRedirect, true, "0502b8a311198ef061af04faf1d02f37", new Class[]{Cart.class}, Void.TYPE);
            return;
        }
        // Resets both the selected promotion and the gifts picked for it; a null cart is ignored.
        if (mCart == null)
            return;

        mCart.setPromoPitchOn(null);
        mCart.setGiftsPitchOn(null);
    }

    /**
     * 选出默认选中的优惠项
     */
    private static Promotion choosePitchOnPromotion(Cart mCart, boolean usingMemberPrice) {
        if (PatchProxy.isSupport(new Object[]{mCart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "0b1aca592b425e5bc6ec6e600e8c0043", 4611686018427387904L, new Class[]{Cart.class, Boolean.TYPE}, Promotion.class)) {
            return (Promotion) PatchProxy.accessDispatch(new Object[]{mCart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "0b1aca592b425e5bc6ec6e600e8c0043", new Class[]{Cart.class, Boolean.TYPE}, Promotion.class);
        }
        // A single pass collects three candidates. The first is the last type-0 option. The second
        // is a best option that starts as the first entry and is replaced only when it is type 14
        // and a type-12 option follows. The third is the last type -1 option that did not become
        // best, because the continue skips the type -1 check for that entry.
        Promotion deductSelect = null;
        Promotion bestSelect = null;
        Promotion uselessSelect = null;
        for (Promotion promo : mCart.getPromoOpt()) {
            if (promo.getType() == 0) {
                uselessSelect = promo;
            }
            // Example: options [14, -1, 12] give best = 14, then deduct = -1, then best = 12
            // because a type 12 follows a type 14 best.
            if (bestSelect == null || bestSelect.getType() == 14 && promo.getType() == 12) {
                bestSelect = promo;
                continue;
            }

            if (promo.getType() == -1) {
                deductSelect = promo;
            }
        }

        // deductSelect 的总价不高于 bestSelect 时优先选择 deductSelect
        if (deductSelect != null && mCart.getTotalOriginPrice(deductSelect) <= mCart.getTotalOriginPrice(bestSelect)) {
            // Ties go to the type -1 option: if Cart.getTotalOriginPrice reports 9000 for both,
            // the type -1 option is returned.
            return deductSelect;
        }


        // When the current selection is type 14 (order gifts, see findOrderGifts) but no gift has
        // been picked and member prices are off, the type-0 option is returned instead; this is
        // null if the cart has no type-0 option.
        if (mCart.getPromoPitchOn() != null && mCart.getPromoPitchOn().getType() == 14 && mCart.getGiftsPitchOn() == null && !usingMemberPrice)
            return uselessSelect;

        return bestSelect;
    }
    // ************* 与整单级营销信息相关 ****************


    // ************* 商品相关，设置定价 ****************
    public static void applyGoodsPricing(Cart cart, boolean usingMemberPrice) {
        if (PatchProxy.isSupport(new Object[]{cart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "462b5b46f6f9771dc49012921f2a5561", 4611686018427387904L, new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart, new Byte(usingMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "462b5b46f6f9771dc49012921f2a5561", new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is done for a null cart or for a cart without lines.
        if (cart == null || ListUtils.isEmpty(cart.getOriginalAccountGoods()))
            return;
        for (AccountGoods goods : cart.getOriginalAccountGoods()) {
            // Passes shouldRemoveOldDiscount=false through refreshGoodsPrice, so each line gets at
            // most one promotion, chosen by PromotionProxy.
            refreshGoodsPrice(goods, usingMemberPrice);
        }
    }

    public static void updateGoodsPrice(AccountGoods goods, boolean usingMemberPrice, boolean shouldRemoveOldDiscount) {
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(usingMemberPrice ? (byte) 1 : 0), new Byte(shouldRemoveOldDiscount ? (byte) 1 : 0)}, null, patchRedirect, true, "66efb9372ff764cecb1dc646999b7ccc", 4611686018427387904L, new Class[]{AccountGoods.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Byte(usingMemberPrice ? (byte) 1 : 0), new Byte(shouldRemoveOldDiscount ? (byte) 1 : 0)}, null, patchRedirect, true, "66efb9372ff764cecb1dc646999b7ccc", new Class[]{AccountGoods.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (goods == null) {
            return;
        }

        // Gift lines carry no promotions of their own and are left untouched.
        if (goods.getType() == AccountGoods.Type.GoodsGift || goods.getType() == AccountGoods.Type.OrderGift)
            return;

        //称重条码未使用18位条码时，按原价处理
        if (goods.isWeighBarcode() && !goods.isUsingEighteenWeighBarcode()) {
            // Regular sets the selling price (or keeps a Modify line's modified price) and clears
            // gifts, with no promotion lookup.
            applyGoodsType(goods, AccountGoods.Type.Regular);
            return;
        }

        //计算价格之前，先将拆出的第二件折扣商品合并回商品本身，之后按计算结果重新拆分
        if (goods.getSecondDiscountGoods() != null)
            mergeSecondDiscountGoods(goods);

        // The merge above matters here: the single-promotion path rejects a second-discount
        // promotion below 2 pieces, and buy-free gift counts use the line count, so both must see
        // the full count.
        List<Promotion> promotions = findPromotionsForGoods(goods, shouldRemoveOldDiscount);
        applyPromotions(promotions, goods);
        // The order is fixed, because applyPromotions writes the candidate prices that
        // computeGoodsPrice reads.
        computeGoodsPrice(goods, usingMemberPrice, shouldRemoveOldDiscount);
    }

    public static void refreshGoodsPrice(AccountGoods goods, boolean useMemberPrice) {
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(useMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "cdeca973246740e2267710992619d89f", 4611686018427387904L, new Class[]{AccountGoods.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Byte(useMemberPrice ? (byte) 1 : 0)}, null, patchRedirect, true, "cdeca973246740e2267710992619d89f", new Class[]{AccountGoods.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This refresh path never filters by time window; the single promotion comes from
        // PromotionProxy.
        updateGoodsPrice(goods, useMemberPrice, false);
    }

    private static void computeGoodsPrice(AccountGoods goods, boolean usingMemberPrice, boolean forceToRemoveOldDiscounts) {
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(usingMemberPrice ? (byte) 1 : 0), new Byte(forceToRemoveOldDiscounts ? (byte) 1 : 0)}, null, patchRedirect, true, "13148e7711248bfd2bae6e6e295f6590", 4611686018427387904L, new Class[]{AccountGoods.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Byte(usingMemberPrice ? (byte) 1 : 0), new Byte(forceToRemoveOldDiscounts ? (byte) 1 : 0)}, null, patchRedirect, true, "13148e7711248bfd2bae6e6e295f6590", new Class[]{AccountGoods.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Starts as Regular at the selling price. Both 0 and Long.MAX_VALUE mean no such price,
        // the latter being the reset value written by applyPromotions. A discount price wins over
        // a second-discount price when both are set.
        long targetPrice = goods.getSellingPrice();
        Type targetType = Type.Regular;

        if (goods.getDiscountPrice() != 0L && goods.getDiscountPrice() != Long.MAX_VALUE) {
            targetType = Type.Discount;
            targetPrice = goods.getDiscountPrice();
        } else if (goods.getSecondDiscountPrice() != 0L && goods.getSecondDiscountPrice() != Long.MAX_VALUE) {
            targetType = Type.SecondDiscount;
            targetPrice = goods.getSecondDiscountPrice();
        }

        // 使用会员价且会员价适用时，改用会员价
        if (usingMemberPrice && goods.getMemberPrice() != -1 && isMemberPriceApplicable(goods, targetType, targetPrice)) {
            targetType = Type.Vip;
            targetPrice = goods.getMemberPrice();
        }

        // 优惠价不低于原价时，按原价处理
        if (isPriceAcceptable(goods, forceToRemoveOldDiscounts, targetType, targetPrice)) {
            targetType = Type.Regular;
            targetPrice = goods.getSellingPrice();
        }

        // A line that stays Regular but still carries a buy-free gift or gift list becomes
        // Welfare, which keeps the gifts; every other type except Welfare has its gifts cleared in
        // applyGoodsType.
        if ((goods.getGift() != null || !ListUtils.isEmpty(goods.getGiftList())) && targetType == Type.Regular) {
            targetType = Type.Welfare;
        }

        applyGoodsType(goods, targetType);
    }

    /**
     * 检查优惠价是否不低于原价，此时优惠无意义
     */
    private static boolean isPriceAcceptable(AccountGoods goods, boolean forceToRemoveOldDiscounts, Type type, long price) {
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(forceToRemoveOldDiscounts ? (byte) 1 : 0), type, new Long(price)}, null, patchRedirect, true, "4164875336334b8661009c5d3c4af7aa", 4611686018427387904L, new Class[]{AccountGoods.class, Boolean.TYPE, Type.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{goods, new Byte(forceToRemoveOldDiscounts ? (byte) 1 : 0), type, new Long(price)}, null, patchRedirect, true, "4164875336334b8661009c5d3c4af7aa", new Class[]{AccountGoods.class, Boolean.TYPE, Type.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // For second discount the whole-line total is checked, since the lower price covers only
        // half the pieces. Example: a second price of 500 on a single piece gives 0*500 + 1000*1 =
        // 1000, which is not below 1000*1, so it is rejected.
        if (price >= goods.getSellingPrice())
            return true;
        if (!forceToRemoveOldDiscounts && type == Type.SecondDiscount && getSecondDiscountTotal(goods) >= goods.getSellingPrice() * goods.getCount())
            return true;
        return false;
    }

    /**
     * 检查是否应改用会员价
     */
    private static boolean isMemberPriceApplicable(AccountGoods goods, Type type, long price) {
        if (PatchProxy.isSupport(new Object[]{goods, type, new Long(price)}, null, patchRedirect, true, "71ddd5f70f315a090d54409a39fbbe9f", 4611686018427387904L, new Class[]{AccountGoods.class, Type.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{goods, type, new Long(price)}, null, patchRedirect, true, "71ddd5f70f315a090d54409a39fbbe9f", new Class[]{AccountGoods.class, Type.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Returns true when the member price should replace the candidate. That holds whenever the
        // member price is no higher than the candidate unit price, always for Regular, and for
        // second discount when the discounted total exceeds member price times count. Example:
        // selling 1000, second 500, count 2 gives a total of 1500; member 700 gives 1500 > 1400,
        // so Vip, while member 800 gives 1600 and keeps SecondDiscount.
        if (price >= goods.getMemberPrice())
            return true;

        if (type == Type.Regular)
            return true;

        if (type == Type.Discount && price >= goods.getMemberPrice())
            return true;

        if (type == Type.SecondDiscount && getSecondDiscountTotal(goods) > goods.getMemberPrice() * goods.getCount())
            return true;

        return false;
    }

    /**
     * 计算第二件折扣优惠后的总价
     */
    public static long getSecondDiscountTotal(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "f3214e4517b341285f37658f6b18dbda", 4611686018427387904L, new Class[]{AccountGoods.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "f3214e4517b341285f37658f6b18dbda", new Class[]{AccountGoods.class}, Long.TYPE)).longValue();
        }
        // Half the pieces, rounded down, pay the second-discount price, the rest pay the selling
        // price, and the sum is rounded to a whole unit. Example: count 5, selling 1000, second
        // 500 gives 2*500 + 3*1000 = 4000. The method returns 0 when no second-discount price is
        // set.
        if (goods.getSecondDiscountPrice() != 0L && goods.getSecondDiscountPrice() != Long.MAX_VALUE)
            return (long) NumberUtils.roundDouble(goods.getSecondDiscountPrice() * (int) (goods.getCount() / 2.0) + goods.getSellingPrice() * (goods.getCount() - (int) (goods.getCount() / 2.0)), 0);

        return 0L;
    }

    public static void applyGoodsType(AccountGoods goods, Type newType) {
        if (PatchProxy.isSupport(new Object[]{goods, newType}, null, patchRedirect, true, "7bab822917d85c340198e5630b34c29a", 4611686018427387904L, new Class[]{AccountGoods.class, Type.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, newType}, null, patchRedirect, true, "7bab822917d85c340198e5630b34c29a", new Class[]{AccountGoods.class, Type.class}, Void.TYPE);
            return;
        }
        if (goods == null) {
            return;
        }

        // Captured before the merge clears it, so the SecondDiscount branch can reuse the same
        // split object.
        AccountGoods secondDisGoods = goods.getSecondDiscountGoods();

        //先合并第二件折扣商品
        mergeSecondDiscountGoods(goods);

        // After the merge the line holds its full count, and the line's type is set from newType
        // after the switch.
        switch (newType) {
            case Vip:
                goods.setGift(null);
                goods.setGiftList(null);
                goods.setCurrentPrice(goods.getMemberPrice());
                break;
            case Discount:
                goods.setGift(null);
                goods.setGiftList(null);
                goods.setCurrentPrice(goods.getDiscountPrice());
                break;
            case SecondDiscount:
                goods.setGift(null);
                goods.setGiftList(null);
                goods.setCurrentPrice(goods.getSellingPrice());
                // Splits the line in two. This line keeps the additional count at the selling
                // price, and a SecondDiscountPreference line holds the preference count at the
                // second-discount price. With no preference count the line stays whole at the
                // selling price.
                if (goods.getSecondDiscountPreferenceCount() > 0) {
                    if (secondDisGoods != null) {
                        secondDisGoods.setType(Type.SecondDiscountPreference);
                        secondDisGoods.setCurrentPrice(goods.getSecondDiscountPrice());
                        secondDisGoods.setCount(goods.getSecondDiscountPreferenceCount());
                        goods.setCount(goods.getSecondDiscountAdditionalCount());
                        goods.setSecondDiscountGoods(secondDisGoods);
                    } else {
                        // A fresh copy of the line is made when there was no earlier split to
                        // reuse.
                        AccountGoods newAccoutGoods = new AccountGoods(goods);
                        newAccoutGoods.setType(Type.SecondDiscountPreference);
                        newAccoutGoods.setCurrentPrice(goods.getSecondDiscountPrice());
                        newAccoutGoods.setCount(goods.getSecondDiscountPreferenceCount());
                        goods.setCount(goods.getSecondDiscountAdditionalCount());
                        goods.setSecondDiscountGoods(newAccoutGoods);
                    }
                }
                break;
            case GoodsGift:
            case OrderGift:
                goods.setGift(null);
                goods.setGiftList(null);
                goods.setCurrentPrice(0);
                break;
            case Welfare:
                goods.setCurrentPrice(goods.getSellingPrice());
                break;
            case Regular:
            default:
                goods.setGift(null);
                goods.setGiftList(null);
                // A manually modified line keeps its Modify type and modified price instead of
                // becoming Regular.
                if (goods.getType() == Type.Modify) {
                    newType = Type.Modify;
                    goods.setCurrentPrice(goods.getModifyPrice());
                    break;
                }
                goods.setCurrentPrice(goods.getSellingPrice());
                break;
        }
        goods.setType(newType);
    }

    /**
     * 把拆出的第二件折扣商品数量合并回商品本身
     */
    public static void mergeSecondDiscountGoods(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "e539ca07cdbc000f908af1d1e92bcf80", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "e539ca07cdbc000f908af1d1e92bcf80", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // BigDecimal addition avoids floating drift on fractional counts: 0.1 + 0.2 gives 0.3
        // rather than 0.30000000000000004. This does nothing when there is no split.
        if (goods.getSecondDiscountGoods() != null) {
            goods.setCount(BigDecimal.valueOf(goods.getCount()).add(BigDecimal.valueOf(goods.getSecondDiscountGoods().getCount())).doubleValue());
            goods.setSecondDiscountGoods(null);
        }
    }

    private static long queryMemberPrice(Long goodId) {
        if (PatchProxy.isSupport(new Object[]{goodId}, null, patchRedirect, true, "ef05a956256b315e83e49a9291cd3635", 4611686018427387904L, new Class[]{Long.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{goodId}, null, patchRedirect, true, "ef05a956256b315e83e49a9291cd3635", new Class[]{Long.class}, Long.TYPE)).longValue();
        }
        // The member price comes from the goods catalog, not from the line; -1 signals that the
        // goods could not be found.
        Goods goods = GoodsManager.getInstance().getGoodsById(goodId);
        if (goods == null)
            return -1L;
        return goods.getMemberPrice();
    }

    // ************* 商品相关，设置定价 ****************


    /**
     * 设置商品的营销优惠信息与赠品
     */
    private static void applyPromotions(List<Promotion> promotions, AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{promotions, goods}, null, patchRedirect, true, "3aeee532976c849c9f18f8f1fc4970ee", 4611686018427387904L, new Class[]{List.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotions, goods}, null, patchRedirect, true, "3aeee532976c849c9f18f8f1fc4970ee", new Class[]{List.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        // Resets every promotion-derived field first, so a promotion that no longer applies leaves
        // nothing behind; Long.MAX_VALUE is the not-set marker that computeGoodsPrice checks. The
        // current gift is kept aside for the gift-list case.
        goods.setDiscountPrice(Long.MAX_VALUE);
        goods.setSecondDiscountPrice(Long.MAX_VALUE);
        AccountGoods cachedGift = goods.getGift();
        goods.setGift(null);
        goods.setGiftList(null);
        goods.setPromoOpt(promotions);

        goods.setMemberPrice(queryMemberPrice(goods.getId()));

        // Without promotions the line keeps only its freshly loaded member price.
        if (ListUtils.isEmpty(promotions)) {
            return;
        }

        try {
            // When several promotions set the same field, the later one in the list wins.
            for (Promotion promotion : promotions) {
                switch (promotion.getType()) {
                    case 5:// 特价
                        goods.setDiscount(false);
                        goods.setDiscountPrice(promotion.getItemSpecialRule().value);
                        break;

                    case 2:// 买赠
                        // With no extra SKUs, the gift is more of the same goods, sized by the
                        // rule. Otherwise a gift list is built from locally stored goods, and the
                        // gift held before the reset is put back.
                        if (ListUtils.isEmpty(promotion.getItemBuyFreeRule().additionalSkuIds)) {
                            goods.setGift(createBuyFreeGift(goods, promotion.getItemBuyFreeRule()));
                        } else {
                            List<Goods> giftGoods_ = GoodsManager.getInstance().queryLocalGoodsByIds(promotion.getItemBuyFreeRule().additionalSkuIds);
                            List<AccountGoods> giftGoods = new ArrayList<>();
                            for (Goods item : giftGoods_) {
                                AccountGoods accountGoods = new AccountGoods(item);
                                accountGoods.setType(Type.GoodsGift);
                                giftGoods.add(accountGoods);
                            }
                            goods.setGiftList(giftGoods);
                            if (cachedGift != null) {
                                goods.setGift(cachedGift);
                            }
                        }
                        break;
                    case 3:// 折扣
                        goods.setDiscount(true);
                        // The rule value is a percentage of the selling price: 85 on a 1000 line
                        // gives 850.
                        goods.setDiscountPrice((long) NumberUtils.roundDouble(goods.getSellingPrice() * (promotion.getItemSpecialRule().value / 100.0), 0));
                        break;
                    case 8:// 第二件折扣
                        // The same percentage rule gives the second-piece price, so 50 on 1000
                        // gives 500; getSecondDiscountTotal later applies it to half the pieces.
                        goods.setSecondDiscountPrice((long) NumberUtils.roundDouble(goods.getSellingPrice() * (promotion.getItemSecondDiscountRule().value / 100.0), 0));
                        break;
                }
            }
        } catch (Throwable tr) {
            // Any failure, including a missing rule object, rolls the line back to a no-promotion
            // state with only the member price reloaded.
            LogUtils.logError("setPriceAndPromotion", JsonUtils.toJson(tr));
            goods.setDiscountPrice(Long.MAX_VALUE);
            goods.setSecondDiscountPrice(Long.MAX_VALUE);
            goods.setGift(null);
            goods.setGiftList(null);
            goods.setPromoOpt(null);
            goods.setMemberPrice(queryMemberPrice(goods.getId()));
        }
    }

    /**
     * 创建买赠赠品
     */
    public static AccountGoods createBuyFreeGift(AccountGoods goods, ItemBuyFreeRule rule) {
        if (PatchProxy.isSupport(new Object[]{goods, rule}, null, patchRedirect, true, "02c87f7f36ac6c276df7562825bb47b1", 4611686018427387904L, new Class[]{AccountGoods.class, ItemBuyFreeRule.class}, AccountGoods.class)) {
            return (AccountGoods) PatchProxy.accessDispatch(new Object[]{goods, rule}, null, patchRedirect, true, "02c87f7f36ac6c276df7562825bb47b1", new Class[]{AccountGoods.class, ItemBuyFreeRule.class}, AccountGoods.class);
        }
        // Each whole multiple of the rule's buy count earns the additional count. Example: 7
        // bought at buy 3 get 1 gives (int)(7/3) = 2, times 1 = 2 gifts.
        double giftCount = (int) (goods.getCount() / rule.count) * rule.additionalCount;
        return createGiftGoods(goods, giftCount);
    }


    private static AccountGoods createGiftGoods(Goods goods, double count) {
        if (PatchProxy.isSupport(new Object[]{goods, new Double(count)}, null, patchRedirect, true, "7e3031812db555dd87fb639f15a9e02f", 4611686018427387904L, new Class[]{Goods.class, Double.TYPE}, AccountGoods.class)) {
            return (AccountGoods) PatchProxy.accessDispatch(new Object[]{goods, new Double(count)}, null, patchRedirect, true, "7e3031812db555dd87fb639f15a9e02f", new Class[]{Goods.class, Double.TYPE}, AccountGoods.class);
        }
        // A copy of the goods at the given count; GoodsGift sets its price to 0 and clears its own
        // gifts.
        AccountGoods gift = new AccountGoods(goods);
        gift.setCount(count);

        applyGoodsType(gift, Type.GoodsGift);

        return gift;
    }

    /**
     * 计算商品的优惠项，1、从数据库中取出商品关联的优惠活动   2、去除不在有效时间内的活动，或选出一个活动并在数量不足2件时去除第二件折扣
     *
     * @param goods 商品
     * @return 返回商品的优惠项
     */
    private static List<Promotion> findPromotionsForGoods(AccountGoods goods, boolean shouldRemoveOldDiscount) {
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(shouldRemoveOldDiscount ? (byte) 1 : 0)}, null, patchRedirect, true, "16794a15281991c05c7e97e699f21166", 4611686018427387904L, new Class[]{AccountGoods.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{goods, new Byte(shouldRemoveOldDiscount ? (byte) 1 : 0)}, null, patchRedirect, true, "16794a15281991c05c7e97e699f21166", new Class[]{AccountGoods.class, Boolean.TYPE}, List.class);
        }
        // Returns null when the line has no id or no stored promotions.
        if (goods.getId() == null)
            return null;
        //查询商品关联的优惠活动
        List<Promotion> optPromos = PromotionDbManager.getInstance().loadBySku(goods.getId());
        if (ListUtils.isEmpty(optPromos))
            return null;

        //去除当前时间不在有效时间内的优惠
        if (shouldRemoveOldDiscount) {
            // On the time-window path every promotion valid now is returned. The loop walks
            // backward so removals do not shift entries still to be checked, and a promotion with
            // no time limit is kept.
            long currentTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
            for (int i = optPromos.size() - 1; i >= 0; i--) {
                Promotion p = optPromos.get(i);
                TimeLimit limit = p.getTimeLimit();
                if (limit == null)
                    continue;
                long promoBeginTime = DateUtils.parseTimeMillis(limit.startDate, "yyyyMMdd");
                long promoEndTime = DateUtils.parseTimeMillis(limit.endDate, "yyyyMMdd");
                long promoBeginClockTime = DateUtils.parseTimeMillis(limit.startTime, "HH:mm");
                long promoEndClockTime = DateUtils.parseTimeMillis(limit.endTime, "HH:mm");
                // Formatting the current time as HH:mm and parsing it back puts it on the same
                // clock-only scale as the limit's start and end times.
                long currentClockTime = DateUtils.parseTimeMillis(DateUtils.formatTime(currentTime, "HH:mm"), "HH:mm");
                long currentClockTime_2 = DateUtils.parseTimeMillis(DateUtils.formatTime(currentTime, "HH:mm"), "HH:mm");
                // The start date is compared with the current instant, but the end date with
                // today's date parsed back from yyyyMMdd, the same format as the end date, so an
                // end date of today still passes.
                if (promoBeginTime > currentTime || promoEndTime < DateUtils.parseTimeMillis(DateUtils.formatTime(currentTime, "yyyyMMdd"), "yyyyMMdd") ||
                        promoBeginClockTime > currentClockTime || promoEndClockTime < currentClockTime_2) {
                    optPromos.remove(p);
                    continue;
                }

                // The day-of-week value minus one, with 0 wrapped to 7, must be in the limit's
                // weekdays set.
                int index = DateUtils.dayOfWeek(currentTime) - 1;
                index = index == 0 ? 7 : index;
                if (!limit.weekdays.contains(index)) {
                    optPromos.remove(p);
                }
            }

            return optPromos;
        }

        //选出一个适用的优惠，数量不足2件时不能使用第二件折扣
        List<Promotion> pps = new ArrayList<>();
        // On the non-filtering path PromotionProxy picks one promotion from the stored ones; a
        // second-discount pick on fewer than 2 pieces yields no promotion at all.
        Promotion promo = PromotionProxy.getInstance().calculatePromotion(goods, optPromos);
        if (promo == null)
            return null;
        if (promo.getItemSecondDiscountRule() != null && goods.getCount() < 2)
            return null;

        pps.add(promo);
        return pps;
    }

    /**
     * 获取订单满赠优惠的赠品。
     */
    public static List<AccountGoods> findOrderGifts(Promotion selectedPromotion) {
        if (PatchProxy.isSupport(new Object[]{selectedPromotion}, null, patchRedirect, true, "8b035bb7ca8574535828223a658d31d9", 4611686018427387904L, new Class[]{Promotion.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{selectedPromotion}, null, patchRedirect, true, "8b035bb7ca8574535828223a658d31d9", new Class[]{Promotion.class}, List.class);
        }
        // Gifts are produced only by a type 14 promotion with an available level, gift SKUs and a
        // positive gift count; anything else returns null.
        if (selectedPromotion == null || selectedPromotion.getType() != 14)
            return null;

        if (selectedPromotion.getOrderFullFreeRule() == null || selectedPromotion.getOrderFullFreeRule().avaliableLevel == null)
            return null;

        if (ListUtils.isEmpty(selectedPromotion.getOrderFullFreeRule().avaliableLevel.additionalSkuIds) || selectedPromotion.getOrderFullFreeRule().avaliableLevel.additionalCount <= 0)
            return null;

        List<Goods> goods_ = GoodsManager.getInstance().queryLocalGoodsByIds(selectedPromotion.getOrderFullFreeRule().avaliableLevel.additionalSkuIds);
        List<AccountGoods> giftGoods = AccountGoods.Factory.convertToAccountGoods(goods_);
        if (ListUtils.isEmpty(giftGoods))
            return null;

        // Each gift is typed OrderGift (price 0, gifts cleared) and given the level's gift count;
        // null entries are skipped.
        for (AccountGoods item : giftGoods) {
            if (item == null)
                continue;
            applyGoodsType(item, Type.OrderGift);
            item.setCount(selectedPromotion.getOrderFullFreeRule().avaliableLevel.additionalCount);
        }

        return giftGoods;
    }

    /**
     * 计算订单的 优惠项
     *
     * @param goods 商品记录
     * @return 返回优惠项信息
     */
    private static List<Promotion> findPromotionsForItems(List<AccountGoods> goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "8dcdfaf3cfe1eb3024d8458b768dc517", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "8dcdfaf3cfe1eb3024d8458b768dc517", new Class[]{List.class}, List.class);
        }
        if (ListUtils.isEmpty(goods))
            return null;

        // Options are checked against the promotions currently active in the store, as loaded by
        // loadActive.
        return PromotionProxy.getInstance().getPromotions(goods, PromotionDbManager.getInstance().loadActive());
    }

    private static boolean isPromotionsChanged(List<Promotion> oriOptPromos, List<Promotion> optPromos) {
        if (PatchProxy.isSupport(new Object[]{oriOptPromos, optPromos}, null, patchRedirect, true, "29a981a6076cbeb5b7afee5497ad7591", 4611686018427387904L, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{oriOptPromos, optPromos}, null, patchRedirect, true, "29a981a6076cbeb5b7afee5497ad7591", new Class[]{List.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns true when the sync manager reports both lists as the same promotions;
        // updatePromotionSelection treats true as options unchanged.
        return PromotionSyncManager.getInstance().isSamePromotions(oriOptPromos, optPromos);
    }

    /**
     * 计算整单营销优惠，获取可用门槛的优惠金额
     */
    public static long getOrderFullReduceValue(Promotion p) {
        if (PatchProxy.isSupport(new Object[]{p}, null, patchRedirect, true, "b2a03e22344b486aa257445d90495ae6", 4611686018427387904L, new Class[]{Promotion.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{p}, null, patchRedirect, true, "b2a03e22344b486aa257445d90495ae6", new Class[]{Promotion.class}, Long.TYPE)).longValue();
        }
        // Returns the reduction amount of the available level for a type 12 promotion. It returns
        // 0 when there is no promotion, the type differs, no level is set or its value is not
        // positive.
        if (p == null || p.getType() != 12 || p.getOrderFullReduceRule().avaliableLevel == null || p.getOrderFullReduceRule().avaliableLevel.value <= 0)
            return 0;

        return p.getOrderFullReduceRule().avaliableLevel.value;
    }
}

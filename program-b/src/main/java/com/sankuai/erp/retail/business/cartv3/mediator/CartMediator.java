/*
 * Runs chains of processing steps that share one CartChainContext against a single Cart, then
 * turns the flags left in that context into a UI action. Each entry point builds its own chain:
 * goods state then census, gift promotion then census, census alone, or gift price alone. It fills
 * the context with the cart, the target goods and index, and the refund-page flag. analysisResult
 * then opens a gift chooser, opens a free-gift dialog, or reruns the census step. The chooser's
 * callback goes back through onGoodsGiftDialogConfirm, which rewrites the goods' gift and type
 * before starting another update. Every method first offers its call to PatchProxy and returns
 * whatever a registered redirect produces.
 */
package com.sankuai.erp.retail.business.cartv3.mediator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.cartv3.BaseCartFragmentV3;
import com.sankuai.erp.retail.business.cartv3.CartHelper;
import com.sankuai.erp.retail.business.cartv3.cartchain.CartChainContext;
import com.sankuai.erp.retail.business.cartv3.cartchain.CensusChain;
import com.sankuai.erp.retail.business.cartv3.cartchain.GiftPriceChain;
import com.sankuai.erp.retail.business.cartv3.cartchain.GiftPromotionChain;
import com.sankuai.erp.retail.business.cartv3.cartchain.GoodsStateChain;
import com.sankuai.erp.retail.business.cartv3.manager.CartDialogManager;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.ui.dialog.ListDialogBase;

import java.io.Serializable;

/**
 * Description: 购物车中介，串联购物车责任链并处理结果
 */
public final class CartMediator implements Serializable {
    /**
     * Redirect hook read by every PatchProxy.isSupport check in this class; while it is null the
     * normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily built holder whose create step yields a plain new CartMediator with none of the three
     * state fields set.
     */
    private static final LazySingleton<CartMediator> CART_MEDIATOR_PROVIDER = new LazySingleton<CartMediator>() {
        @Override
        public CartMediator create() {
            // If PatchProxy reports a redirect for this method, its result replaces the normal
            // body; the same guard opens every method below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95950dace6d0c7f1594171743816790e", 4611686018427387904L, new Class[0], CartMediator.class)) {
                return (CartMediator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95950dace6d0c7f1594171743816790e", new Class[0], CartMediator.class);
            }
            return new CartMediator();
        }
    };

    /**
     * Fragment that receives dialogs and refreshes; it may be null, and then analysisResult does
     * nothing, so chain results change the cart but are never shown.
     */
    public BaseCartFragmentV3 mCartView;
    /**
     * Cart that every chain context is pointed at; chains and dialog handling change it in place.
     */
    public Cart mCart;
    /**
     * Copied into memberPriceApplied on every context built here, so each chain run sees the same
     * page mode.
     */
    public boolean mIsRefundPage;

    /**
     * Leaves all fields at their defaults; use getInstance to get a mediator that is wired to a
     * view and a cart.
     */
    public CartMediator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68e5f612d51cc33fe5cb1505446ee1bf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68e5f612d51cc33fe5cb1505446ee1bf", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Builds a fresh mediator on each call rather than reusing one, so state set on one instance
     * is not seen by another.
     */
    public static CartMediator getInstance(BaseCartFragmentV3 cartView, Cart cart, boolean isRefundPage) {
        if (PatchProxy.isSupport(new Object[]{cartView, cart, new Byte(isRefundPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2d5454d08186bf224fa8480e8078e164", 4611686018427387904L, new Class[]{BaseCartFragmentV3.class, Cart.class, boolean.class}, CartMediator.class)) {
            return (CartMediator) PatchProxy.accessDispatch(new Object[]{cartView, cart, new Byte(isRefundPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2d5454d08186bf224fa8480e8078e164", new Class[]{BaseCartFragmentV3.class, Cart.class, boolean.class}, CartMediator.class);
        }
        CartMediator mediator = new CartMediator();
        mediator.mCartView = cartView;
        mediator.mCart = cart;
        mediator.mIsRefundPage = isRefundPage;
        return mediator;
    }


    /**
     * Handles a single goods change at goodsIndex; goods may be null, as the free path of
     * onGoodsGiftDialogConfirm passes null with index -1.
     */
    public void updateCartItem(AccountGoods goods, int goodsIndex) {
        if (PatchProxy.isSupport(new Object[]{goods, new Integer(goodsIndex)}, this, changeQuickRedirect, false, "a12d1b62033ad647e6e85f1bbcc9bfdd", 4611686018427387904L, new Class[]{AccountGoods.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Integer(goodsIndex)}, this, changeQuickRedirect, false, "a12d1b62033ad647e6e85f1bbcc9bfdd", new Class[]{AccountGoods.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every entry point stops here when CartHelper reports the feature as unsupported, leaving
        // the cart untouched.
        if (!CartHelper.isSupported()) {
            return;
        }
        // Takes the short path only for a gift (order or goods gift) with a positive count that is
        // already in the cart's goods list; a gift with count 0 or one not yet added runs the full
        // chain.
        if (goods != null && (goods.getType() == AccountGoods.Type.OrderGift || goods.getType() == AccountGoods.Type.GoodsGift)
                && goods.getCount() > 0 && mCart.getAllAccountGoods().contains(goods)) {
            // 已在购物车中的有效赠品只需刷新界面
            if (mCartView == null) {
                // Without a view there is nothing to refresh, and no chain is run on this path.
                return;
            }
            mCartView.refreshUI(goods, goodsIndex);
        } else {
            // Goods state runs first and then hands the same context to census, so census sees
            // whatever the state step wrote.
            CartChainContext chainContext = new CartChainContext();
            GoodsStateChain goodsStateChain = new GoodsStateChain();
            goodsStateChain.setNext(new CensusChain());
            chainContext.cart = mCart;
            chainContext.giftGoods = goods;
            chainContext.giftIndex = goodsIndex;
            chainContext.giftLocked = false;
            // skipped and noGiftFound start true and giftLocked false; the chain may change them,
            // and analysisResult reads giftLocked, giftFound, dirty and noGiftFound to choose the
            // follow-up.
            chainContext.skipped = true;
            chainContext.noGiftFound = true;
            chainContext.memberPriceApplied = mIsRefundPage;
            goodsStateChain.execute(chainContext);

            // The result is passed on even when the chain found nothing, because analysisResult
            // may still run the census step.
            analysisResult(mCartView, chainContext);
        }
    }

    /**
     * 更新所有商品（调用顺序：礼品法则->集合运算）
     */
    public void updateAllCartItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddbd3fcfaa588c54ba2f7777c9a0af91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddbd3fcfaa588c54ba2f7777c9a0af91", new Class[0], Void.TYPE);
            return;
        }
        // Zero makes the gift promotion chain start at the head of the cart.
        updateAllCartItems(0);
    }

    /**
     * 更新所有商品（调用顺序：礼品法则->集合运算）
     */
    public void updateAllCartItems(int processCount) {
        // processCount is placed in the context for the chain; analysisResult passes one plus the
        // index of a just-confirmed gift's goods, so later runs can continue after it.
        if (PatchProxy.isSupport(new Object[]{new Integer(processCount)}, this, changeQuickRedirect, false, "ba3eb228a4c724872bcf7a10546db7b7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(processCount)}, this, changeQuickRedirect, false, "ba3eb228a4c724872bcf7a10546db7b7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!CartHelper.isSupported()) {
            return;
        }
        // Gift promotion rules run before census, the order the method comment requires, so totals
        // are computed over the gifts the promotion step settles.
        GiftPromotionChain giftPromotionChain = new GiftPromotionChain();
        CensusChain censusChain = new CensusChain();

        giftPromotionChain.setNext(censusChain);

        CartChainContext chainContext = new CartChainContext();
        chainContext.cart = mCart;
        // changed is set true so the chain treats the whole cart as needing work, not a single
        // goods entry.
        chainContext.changed = true;
        chainContext.noGiftFound = true;
        chainContext.memberPriceApplied = mIsRefundPage;
        chainContext.processCount = processCount;
        giftPromotionChain.execute(chainContext);

        analysisResult(mCartView, chainContext);
    }

    public void updateCart(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "1c9ca6f5f504c22aca5713cbefd2fc7a", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "1c9ca6f5f504c22aca5713cbefd2fc7a", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        if (!CartHelper.isSupported()) {
            return;
        }
        // -1 stands for no known position of the goods in the cart.
        updateCart(goods, -1);
    }

    /**
     * 集合运算算法
     *
     * @param goods     商品
     * @param positionG 更新商品在购物车中的位置
     */
    public void updateCart(AccountGoods goods, int positionG) {
        // positionG goes into giftIndex, which analysisResult later hands to the dialog and to
        // refreshUI.
        if (PatchProxy.isSupport(new Object[]{goods, new Integer(positionG)}, this, changeQuickRedirect, false, "ebaa9576a56d2ef6d7a2150d02635b6b", 4611686018427387904L, new Class[]{AccountGoods.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Integer(positionG)}, this, changeQuickRedirect, false, "ebaa9576a56d2ef6d7a2150d02635b6b", new Class[]{AccountGoods.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!CartHelper.isSupported()) {
            return;
        }
        // Census alone, with no gift or state step; analysisResult's noGiftFound branch also ends
        // here.
        CensusChain censusChain = new CensusChain();

        CartChainContext chainContext = new CartChainContext();
        chainContext.cart = mCart;
        // giftLocked, changed and the other flags are not set here, so they keep whatever
        // CartChainContext starts with.
        chainContext.giftIndex = positionG;
        chainContext.giftGoods = goods;
        chainContext.memberPriceApplied = mIsRefundPage;
        censusChain.execute(chainContext);

        analysisResult(mCartView, chainContext);
    }

    /**
     * Recomputes gift pricing for goods after its promotion choice changes, running only
     * GiftPriceChain before the result is analysed.
     */
    public void changeGoodsPromotion(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "296466f2a66160d715bdc481ad0a2f38", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "296466f2a66160d715bdc481ad0a2f38", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        if (!CartHelper.isSupported()) {
            return;
        }
        GiftPriceChain giftPriceChain = new GiftPriceChain();
        CartChainContext cartChainContext = new CartChainContext();
        cartChainContext.cart = mCart;
        cartChainContext.giftGoods = goods;
        cartChainContext.memberPriceApplied = mIsRefundPage;
        giftPriceChain.execute(cartChainContext);

        analysisResult(mCartView, cartChainContext);

    }

    /**
     * Applies the gift picked in the chooser: it drops the old gift from the cart, attaches the
     * new one or clears it, then runs a single-item or census update depending on free.
     */
    public void onGoodsGiftDialogConfirm(AccountGoods goods, AccountGoods gift, int giftIndex, boolean free) {
        if (PatchProxy.isSupport(new Object[]{goods, gift, new Integer(giftIndex), new Byte(free ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a66ce065a6aa63817c6d53968a4033ab", 4611686018427387904L, new Class[]{AccountGoods.class, AccountGoods.class, Integer.TYPE, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, gift, new Integer(giftIndex), new Byte(free ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a66ce065a6aa63817c6d53968a4033ab", new Class[]{AccountGoods.class, AccountGoods.class, Integer.TYPE, boolean.class}, Void.TYPE);
            return;
        }
        if (!CartHelper.isSupported()) {
            return;
        }
        // Clears the stored dialog reference so the goods no longer points at a dialog that has
        // closed.
        if (goods.getGiftDialog() != null) {
            goods.setGiftDialog(null);
        }

        // The old gift is removed before setGift below replaces it, because afterwards the old
        // reference is gone and would stay in the cart list.
        if (goods.getGift() != null && mCart != null && !ListUtils.isEmpty(mCart.getAllAccountGoods()) && mCart.getAllAccountGoods().contains(goods.getGift())) {
            mCart.getAllAccountGoods().remove(goods.getGift());
        }
        // A picked gift is kept only when the goods has promotion options; with none, the pick is
        // dropped even if gift is non-null.
        AccountGoods uiGift = ListUtils.isEmpty(goods.getPromoOpt()) ? null : gift;
        goods.setGift(uiGift);
        if (uiGift != null) {
            // The buying goods becomes Welfare, and its gift becomes a zero-priced GoodsGift whose
            // count comes from the first promotion option.
            goods.setType(AccountGoods.Type.Welfare);
            uiGift.setCurrentPrice(0L);
            uiGift.setType(AccountGoods.Type.GoodsGift);
            updateGoodsGift(goods, goods.getPromoOpt().get(0));
        }

        // With no gift, the gift list is cleared and the goods goes back to Regular, so later
        // steps see it as ordinary goods.
        if (uiGift == null) {
            goods.setGiftList(null);
            goods.setType(AccountGoods.Type.Regular);
        }

        // The free path re-enters updateCartItem with null goods, which always takes the chain
        // path because the gift check needs non-null goods.
        if (free) {
            updateCartItem(null, -1);
        } else {
            updateCart(goods, giftIndex);
        }
    }

    /**
     * Sets the gift's count from the buy-N-get-M rule of the given promotion; it returns with no
     * change when the goods, its gift, the promotion or its rule is missing.
     */
    private void updateGoodsGift(AccountGoods accountGoods, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{accountGoods, promotion}, this, changeQuickRedirect, false, "0270647bc5f1321f5675df7cf638aa92", 4611686018427387904L, new Class[]{AccountGoods.class, Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods, promotion}, this, changeQuickRedirect, false, "0270647bc5f1321f5675df7cf638aa92", new Class[]{AccountGoods.class, Promotion.class}, Void.TYPE);
            return;
        }
        if (accountGoods == null || accountGoods.getGift() == null || promotion == null || promotion.getItemBuyFreeRule() == null) {
            return;
        }
        ItemBuyFreeRule itemBuyFreeRule = promotion.getItemBuyFreeRule();

        // 按整组计算赠品数量
        int gorupCount = (int) (accountGoods.getCount() / itemBuyFreeRule.count);
        // Only complete groups count: with 7 bought, rule count 3 and additional count 1, the cast
        // gives 2 groups, so the gift count is 2.0.
        double giftCount = gorupCount * itemBuyFreeRule.additionalCount;
        accountGoods.getGift().setCount(giftCount);
    }


    /**
     * Chooses one follow-up in priority order: gift chooser, then free-gift dialog, then census
     * rerun; at most one branch runs per call.
     */
    private void analysisResult(BaseCartFragmentV3 cartView, CartChainContext chainContext) {
        if (PatchProxy.isSupport(new Object[]{cartView, chainContext}, this, changeQuickRedirect, false, "6fc74c5224ab972cb4c3019392a6a18b", 4611686018427387904L, new Class[]{BaseCartFragmentV3.class, CartChainContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartView, chainContext}, this, changeQuickRedirect, false, "6fc74c5224ab972cb4c3019392a6a18b", new Class[]{BaseCartFragmentV3.class, CartChainContext.class}, Void.TYPE);
            return;
        }
        if (cartView == null) {
            return;
        }
        // giftFound wins over dirty and noGiftFound, so a chain that sets several flags still only
        // opens the chooser.
        if (chainContext.giftFound) {
            // 走弹窗
            CartDialogManager.getInstance().showGiftDialog(cartView.getContext()
                    , chainContext.giftGoods
                    , chainContext.giftIndex
                    , chainContext.hasGoodsAfterGift
                    , new ListDialogBase.ItemSelectListener<AccountGoods>() {
                        @Override
                        public void onItemSelected(AccountGoods t) {
                            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "3c7bcff64b102fa0557dd4116e63f0b8", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "3c7bcff64b102fa0557dd4116e63f0b8", new Class[]{AccountGoods.class}, Void.TYPE);
                                return;
                            }
                            // free is false, so the confirm step ends in a census run for the gift
                            // goods at giftIndex.
                            onGoodsGiftDialogConfirm(chainContext.giftGoods, t, chainContext.giftIndex, false);
                            // When the chain marked the gift locked, the promotion chain runs
                            // again after the confirm step, starting past the goods whose gift was
                            // just chosen.
                            if (chainContext.giftLocked) {
                                // Stays 0 when the lookup throws, so the full run then starts from
                                // the head of the cart.
                                int index = 0;
                                try {
                                    // If the goods is not in the list, indexOf gives -1 and the
                                    // start becomes 0; for goods at position 2 it becomes 3.
                                    index = chainContext.cart.getAllAccountGoods().indexOf(chainContext.giftGoods)
                                            + 1;
                                } catch (Exception e) {
                                }
                                updateAllCartItems(index);
                            }
                            // Refresh comes last so the view shows the gift after both the confirm
                            // step and any full rerun.
                            cartView.refreshUI(chainContext.giftGoods, chainContext.giftIndex);
                        }
                    });
        } else if (chainContext.dirty) {
            // dirty hands control to the free-gift dialog over the whole cart instead of updating
            // a single item.
            CartDialogManager.getInstance().showFreeGiftDialog(cartView.getContext(), cartView, mCart);
        } else if (chainContext.noGiftFound) {
            // When the chain found no gift to choose, only census runs for the same goods and
            // index.
            updateCart(chainContext.giftGoods, chainContext.giftIndex);
        }
    }
}

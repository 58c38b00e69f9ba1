/*
 * Bundles a cart, its mediator and its fragment so that each cart change goes through CartMediator
 * first and is then redrawn on BaseCartFragmentV3, which means the redraw shows data that has
 * already changed. The update methods rely on mCartMediator and mCartView being set, and only
 * getInstance sets them; the no-argument constructor leaves all four fields empty.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.retail.business.cartv3.BaseCartFragmentV3;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartHolder;
import com.sankuai.erp.retail.business.cartv3.mediator.CartMediator;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.io.Serializable;

/**
 * 类功能描述：购物车管理类
 */

public final class CartManager extends AbstractCartHolder implements Serializable {
    private static final LazySingleton<CartManager> CART_MANAGER_PROVIDER = new LazySingleton<CartManager>() {
        @Override
        public CartManager create() {
            return new CartManager();
        }
    };

    public Cart mCart;
    public CartMediator mCartMediator;
    public BaseCartFragmentV3 mCartView;
    public boolean mIsRefundPage;

    public CartManager() {
    }

    /**
     * Builds a new manager on each call and creates its mediator from the same view, cart and
     * refund flag, so the two work on the same cart.
     */
    public static CartManager getInstance(BaseCartFragmentV3 cartView, Cart cart, boolean isRefundPage) {
        CartManager cartManager = new CartManager();
        cartManager.mCartView = cartView;
        cartManager.mCart = cart;
        cartManager.mIsRefundPage = isRefundPage;
        cartManager.mCartMediator = CartMediator.getInstance(cartView, cart, isRefundPage);
        return cartManager;
    }

    /**
     * 更新购物车中的商品，并刷新界面
     */
    public void updateCartItem(AccountGoods goods, int position) {
        mCartMediator.updateCartItem(goods, position);
        mCartView.refreshUI(goods, position);
    }

    /**
     * 更新所有购物车商品，并刷新购物车，单商品的更新应调用
     * {@link #updateCartItem} 或 {@link #updateCart}
     */
    public void updateAllCartItems() {
        mCartMediator.updateAllCartItems();
        mCartView.refreshUI();
    }

    /**
     * 更新购物车中的商品，并刷新界面
     */
    public void updateCart(AccountGoods goods) {
        // Position -1 goes to both the mediator and the view when the caller has no list index for
        // the goods.
        mCartMediator.updateCart(goods, -1);
        mCartView.refreshUI(goods, -1);
    }

    /**
     * 切换商品的促销，并刷新界面
     */
    public void changeGoodsPromotion(AccountGoods goods) {
        mCartMediator.changeGoodsPromotion(goods);
        mCartView.refreshUI(goods, -1);
    }
}

/*
 * Keeps up to ten held carts in memory, tags each new one with a number, and lets callers fetch or
 * take back a cart by its list position. Each add or remove saves the whole list through
 * CartManager2. observeCarts passes the in-memory list to CartManager2's loadCarts. Tags come from
 * CartTagSequence, whose counter is reset whenever a cart is added to an empty list, so numbering
 * starts again at 1.
 */
package com.sankuai.erp.retail.business.data.manager;

import android.support.annotation.NonNull;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.utils.ObjectSerializer;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生成挂单的时候给一个挂单号，取挂单的时候选择挂单号
 */
public final class CartManager3 {

    private static final LazySingleton<CartManager3> instance = new LazySingleton<CartManager3>() {
        @NonNull
        @Override
        public CartManager3 create() {
            return new CartManager3();
        }
    };

    private List<Cart> carts;

    public CartManager3() {
        carts = new ArrayList<>();
    }

    /**
     * 获取单例
     *
     * @return CartManager3对象
     */
    public static CartManager3 getInstance() {
        return instance.get();
    }

    /**
     * 加入到购物车
     */
    public void addCart(Cart cart) {
        // A cart whose serialized bytes match the last held cart is dropped with no tag, no save
        // and no toast. This check runs before the new cart is given its tag.
        if (isDuplicate(cart)) {
            return;
        }
        if (ListUtils.size(carts) == 0) {
            // 第一次加入购物车，重置
            CartTagSequence.reset();
        }
        // 生成单号
        cart.setTag(String.valueOf(CartTagSequence.next()));
        carts.add(cart);
        // 裁剪
        trimToLimit();
        // 持久化
        CartManager2.getInstance().saveCarts(carts).subscribe(Observables.<Boolean>createEmpty());

        UiUtils.showToast(AppUtils.getString(R.string.business_cart_manager_deposit_no, cart.getTag()));
    }

    /**
     * 限制个数
     */
    private void trimToLimit() {
        // Carts are removed from the front, so the oldest go first: adding an eleventh cart drops
        // the one at index 0.
        while (ListUtils.size(carts) > 10) {
            carts.remove(0);
        }
    }

    /**
     * 是否已满
     *
     * @return boolean
     */
    public boolean isFull() {
        return ListUtils.size(carts) >= 10;
    }

    /**
     * 是否与最后一个挂单相同
     */
    private boolean isDuplicate(Cart cart) {
        if (!ListUtils.isEmpty(carts)) {
            // Only the newest held cart is compared, so a repeat of an older held cart is still
            // added.
            byte[] last = ObjectSerializer.serialize(carts.get(carts.size() - 1));
            byte[] n = ObjectSerializer.serialize(cart);

            return Arrays.equals(last, n);
        } else {
            return false;
        }
    }

    public Cart getCart(int position) {
        // An empty list or an out-of-range position returns null rather than throwing.
        if (!ListUtils.isEmpty(carts) && position >= 0 && position < carts.size()) {
            return carts.get(position);
        }

        return null;
    }

    public Cart removeCart(int position) {
        // The list is saved only when a cart was actually removed; an invalid position changes
        // nothing and returns null.
        if (!ListUtils.isEmpty(carts) && position >= 0 && position < carts.size()) {
            Cart cart = carts.remove(position);
            CartManager2.getInstance().saveCarts(carts).subscribe(Observables.<Boolean>createEmpty());
            return cart;
        }

        return null;
    }

    public int getCount() {
        return ListUtils.size(carts);
    }

    public rx.Observable<List<Cart>> observeCarts() {
        return CartManager2.getInstance().loadCarts(carts);
    }
}

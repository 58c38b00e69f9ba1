/*
 * Bridges an RxJava subscription to StockUtils.saveCart, which writes the held cart to the cache
 * under the held id. The subscriber is called only through onError if the cache write throws, so
 * nothing is emitted on success.
 */
package com.sankuai.erp.retail.business.stock;

import com.sankuai.erp.retail.business.data.bean.Cart;

import rx.Observable;
import rx.Subscriber;

public final class SaveCartAction implements Observable.OnSubscribe {
    private final int cartId;
    private final Cart cart;

    public SaveCartAction(final int cartId, final Cart cart) {
        this.cartId = cartId;
        this.cart = cart;
    }

    @Override
    public void call(final Object o) {
        StockUtils.saveCart(cartId, cart, (Subscriber) o);
    }
}

/*
 * Bridges an RxJava subscription to StockUtils.loadCart, which reads the cached cart for the held
 * id and emits it to the subscriber.
 */
package com.sankuai.erp.retail.business.stock;

import rx.Observable;
import rx.Subscriber;

public final class LoadCartAction implements Observable.OnSubscribe {
    private final int cartId;

    public LoadCartAction(final int cartId) {
        this.cartId = cartId;
    }

    @Override
    public void call(final Object o) {
        StockUtils.loadCart(cartId, (Subscriber) o);
    }
}

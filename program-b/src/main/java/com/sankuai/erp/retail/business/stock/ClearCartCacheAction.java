/*
 * Bridges an RxJava subscription to StockUtils.clearCartCache, passing the subscriber on so that a
 * failure to remove the cache entry reaches onError.
 */
package com.sankuai.erp.retail.business.stock;

import rx.Observable;
import rx.Subscriber;

public final class ClearCartCacheAction implements Observable.OnSubscribe {
    private final int cartId;

    public ClearCartCacheAction(final int cartId) {
        this.cartId = cartId;
    }

    @Override
    public void call(final Object o) {
        StockUtils.clearCartCache(cartId, (Subscriber) o);
    }
}

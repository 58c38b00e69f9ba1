/*
 * Adapts CartManager2.readCarts to an Observable source: each subscription hands its own
 * Subscriber to the manager captured at construction.
 */
package com.sankuai.erp.retail.business.data.manager;

import rx.Observable;
import rx.Subscriber;

/**
 * 订阅时从本地文件读出挂单列表并发给订阅者
 */
public final class LoadCartAction implements Observable.OnSubscribe {
    private final CartManager2 manager;

    public LoadCartAction(final CartManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void call(final Object o) {
        manager.readCarts((Subscriber) o);
    }
}

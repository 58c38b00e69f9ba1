/*
 * Each subscription passes the list captured here and its own Subscriber to persistCarts, so
 * subscribing twice hands over the same list twice.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.retail.business.data.bean.Cart;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 订阅时把挂单列表写入本地文件
 */
public final class SaveCartAction implements Observable.OnSubscribe {
    private final CartManager2 manager;
    /**
     * Same reference the constructor received, so edits made to the list before subscription are
     * seen by persistCarts.
     */
    private final List<Cart> carts;

    public SaveCartAction(final CartManager2 manager, final List<Cart> carts) {
        this.manager = manager;
        this.carts = carts;
    }

    @Override
    public void call(final Object o) {
        manager.persistCarts(carts, (Subscriber) o);
    }
}

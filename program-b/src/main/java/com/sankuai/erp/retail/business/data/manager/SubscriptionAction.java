package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订阅时读取本地数据
 */
public final class SubscriptionAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartManager2 handler;

    public SubscriptionAction(final CartManager2 handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "bd9e7b26ef630f67e09cc95d5a0f7af3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "bd9e7b26ef630f67e09cc95d5a0f7af3", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument is cast to rx.Subscriber for each call, so another type throws ClassCastException.
        // The manager is the only state held.
        handler.readCarts((rx.Subscriber) object);
    }
}

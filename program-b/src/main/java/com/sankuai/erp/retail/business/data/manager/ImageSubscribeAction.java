package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 购物车持久化的处理
 */
public final class ImageSubscribeAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartManager2 handler;
    private final List items;

    public ImageSubscribeAction(final CartManager2 handler, final List items) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "5867cf08014a44ddc08cdfe0bb2f5146", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "5867cf08014a44ddc08cdfe0bb2f5146", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The list captured at construction is persisted, not the argument. The argument is cast
        // to rx.Subscriber and handed through, so any other type throws ClassCastException.
        handler.persistCarts(items, (rx.Subscriber) object);
    }
}

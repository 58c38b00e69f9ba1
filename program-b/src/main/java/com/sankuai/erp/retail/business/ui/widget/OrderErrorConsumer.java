/*
 * Sends a Throwable from an RxJava stream to OrderDetailView.onBillError, so the detail view
 * handles the error itself, unlike ErrorLogConsumer, which only logs it.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class OrderErrorConsumer implements Action1<Throwable> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderDetailView detailView;

    public OrderErrorConsumer(OrderDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void call(Throwable throwable) {
        // If a redirect is installed, the dispatched code takes the error and onBillError is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "8b8c3d9500a77099ce964295ef07d6a2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "8b8c3d9500a77099ce964295ef07d6a2", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        detailView.onBillError(throwable);
    }
}

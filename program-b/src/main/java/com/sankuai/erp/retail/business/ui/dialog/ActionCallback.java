/*
 * Adapts an RxJava Action0 into a payment-status query. Each call() asks the stored
 * OrderPayDialogManager to query pay status for the PayTypeViewModel captured at construction,
 * unless a PatchProxy redirect takes the call first.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import rx.functions.Action0;

/**
 * 描述: 触发时查询支付状态
 */
public final class ActionCallback implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final PayTypeViewModel item;

    public ActionCallback(final OrderPayDialogManager presenter, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void call() {
        // When PatchProxy.isSupport accepts this no-argument call, accessDispatch runs in its
        // place and the early return skips the status query entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15246ff1797ce4ce7587e25b89faea97",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "15246ff1797ce4ce7587e25b89faea97", new Class[0], void.class);
            return;
        }
        presenter.queryPayStatus(item);
    }
}

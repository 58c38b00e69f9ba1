/*
 * Runnable that asks the given choose-goods card view model to show its loading state when run, so
 * that call can be handed to a thread, handler or scheduler and executed later. The same view
 * model is used on every run.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshChooseGoodsRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and never replaced; each run acts on this one instance.
     */
    private final AbstractChooseGoodsCardViewModel viewModel;

    public RefreshChooseGoodsRunnable(AbstractChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5df067f00b56fcd2dbcba213f180050c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5df067f00b56fcd2dbcba213f180050c", new Class[0], Void.TYPE);
            return;
        }
        viewModel.showLoading();
    }
}

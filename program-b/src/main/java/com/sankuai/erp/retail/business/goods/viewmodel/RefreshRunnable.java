/*
 * A Runnable that calls the view model's restoreLoadMore when run, so it can be handed to anything
 * that accepts a Runnable.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public RefreshRunnable(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "44334ad5cc583463403672d5ccf6b526", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "44334ad5cc583463403672d5ccf6b526", new Class[0], Void.TYPE);
            return;
        }
        // Each run makes exactly one call, so running it twice calls restoreLoadMore twice.
        viewModel.restoreLoadMore();
    }
}

/*
 * A Runnable that calls restoreSearchLoadMore on the view model given at construction each time it
 * is run.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public ReloadRunnable(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8ce7966e83f6904ae34f22bbd609309", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8ce7966e83f6904ae34f22bbd609309", new Class[0], Void.TYPE);
            return;
        }
        // Has the same shape as RefreshRunnable but calls restoreSearchLoadMore instead of
        // restoreLoadMore, so the two are not interchangeable.
        viewModel.restoreSearchLoadMore();
    }
}

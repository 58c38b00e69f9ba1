/*
 * Runnable bound to one StockFragment; run calls showNoviceGuide on it unless a supported redirect
 * takes the call.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockFragmentReloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly until the task itself is released.
     */
    private final StockFragment fragment;

    public StockFragmentReloadTask(StockFragment stockFragment) {
        this.fragment = stockFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18d1fc1a61cf4ffb144ff0c34433fcd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18d1fc1a61cf4ffb144ff0c34433fcd4", new Class[0], Void.TYPE);
        } else {
            fragment.showNoviceGuide();
        }
    }
}

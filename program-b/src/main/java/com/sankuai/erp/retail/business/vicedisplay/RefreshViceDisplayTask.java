/*
 * Runnable that keeps one ViceDisplayPresentation, fixed at construction, and calls its
 * hideCheckoutCompletionFromTask each time it runs, so that hide step can be passed as a task to
 * anything that executes Runnables.
 */
package com.sankuai.erp.retail.business.vicedisplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshViceDisplayTask implements Runnable {
    private final ViceDisplayPresentation presenter;

    public RefreshViceDisplayTask(ViceDisplayPresentation presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When a Robust patch is installed for run, PatchProxy dispatches to it, and
        // hideCheckoutCompletionFromTask is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5d6a12cc8c10eacc9768681c0ce44f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5d6a12cc8c10eacc9768681c0ce44f0", new Class[0], Void.TYPE);
        } else {
            presenter.hideCheckoutCompletionFromTask();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Runnable that keeps one ViceDisplayPresentation, fixed at construction, and calls its refreshAll
 * each time it runs, so that refresh can be passed as a task to anything that executes Runnables.
 */
package com.sankuai.erp.retail.business.vicedisplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClearViceDisplayTask implements Runnable {
    private final ViceDisplayPresentation presenter;

    public ClearViceDisplayTask(ViceDisplayPresentation presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When a Robust patch is installed for run, PatchProxy executes the patch instead, and
        // refreshAll is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb8cc9fc017b307291b640bb4b54069c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb8cc9fc017b307291b640bb4b54069c", new Class[0], Void.TYPE);
        } else {
            presenter.refreshAll();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

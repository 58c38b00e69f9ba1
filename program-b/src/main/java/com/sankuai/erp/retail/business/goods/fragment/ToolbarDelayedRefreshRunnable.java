package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Calls refresh on a ToolbarFragment$3 instance when run, for example after a delay.
 */
public final class ToolbarDelayedRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final ToolbarFragment$3 task;

    public ToolbarDelayedRefreshRunnable(ToolbarFragment$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "8bfa345be51c309e7b9052501262b0ad", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "8bfa345be51c309e7b9052501262b0ad", new Class[]{}, Void.TYPE);
        } else {
            // Runs on whatever thread posts this runnable.
            this.task.refresh();
        }
    }
}

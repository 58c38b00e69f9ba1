package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reopens the add-goods dialog of a ToolbarFragment when run, after a delay when the user chose to
 * continue adding.
 */
public final class ToolbarDelayedRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final ToolbarFragment task;

    public ToolbarDelayedRefreshRunnable(ToolbarFragment task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "8bfa345be51c309e7b9052501262b0ad", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "8bfa345be51c309e7b9052501262b0ad", new Class[]{}, Void.TYPE);
        } else {
            // Runs on whatever thread posts this runnable.
            this.task.showAddGoodsDialog();
        }
    }
}

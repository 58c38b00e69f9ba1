/*
 * Runnable wrapper that calls refreshVisibleItems on a ManageGoodsFragment each time it runs, so
 * that refresh can be handed to any API that takes a Runnable.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 管理商品，刷新任务
 */
public final class ManageGoodsRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * refreshVisibleItems runs on this same fragment each time the runnable is run.
     */
    private final ManageGoodsFragment task;

    /**
     * Keeps a strong reference to the fragment for as long as this runnable is referenced or
     * queued.
     */
    public ManageGoodsRefreshRunnable(ManageGoodsFragment task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "857ebb235e88911ad3f22f4eb1c061df", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "857ebb235e88911ad3f22f4eb1c061df", new Class[]{}, Void.TYPE);
        } else {
            this.task.refreshVisibleItems();
        }
    }
}

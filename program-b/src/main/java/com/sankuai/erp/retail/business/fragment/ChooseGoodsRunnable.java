/*
 * Runnable that calls the fragment's refreshCurrentPage when run, wrapping the refresh as a task
 * that can be queued and run later.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference: a queued instance keeps the fragment reachable until it runs or is
     * removed.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsRunnable(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[0], this, ChooseGoodsRunnable.patchRedirect, false, "e9385c60fe225d8db2ce55b5027444cc", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, ChooseGoodsRunnable.patchRedirect, false, "e9385c60fe225d8db2ce55b5027444cc", new Class[0], Void.TYPE);
            return;
        }
        // Runs on whichever thread executes this Runnable; no thread switch happens here.
        this.fragment.refreshCurrentPage();
    }
}

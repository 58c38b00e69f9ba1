/*
 * Runnable that calls RotaDetailView.fetchRota with the rota id it was built with, so the fetch
 * can be scheduled and performed later.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotaDetailLoadRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaDetailView detailView;
    /**
     * Fixed at construction; every run of this instance fetches this same id.
     */
    private final long rotaId;

    public RotaDetailLoadRunnable(RotaDetailView detailView, long rotaId) {
        this.detailView = detailView;
        this.rotaId = rotaId;
    }

    @Override
    public void run() {
        // A redirected run returns here and no fetch starts.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a56f619c8ed397b70876058216819ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a56f619c8ed397b70876058216819ea", new Class[0], Void.TYPE);
            return;
        }
        detailView.fetchRota(rotaId);
    }
}

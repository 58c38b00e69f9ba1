/*
 * Runnable that calls update on the LinkStateView it was built with, so the update can be posted
 * as a task; when PatchProxy reports a patch, the patch runs instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LinkStateUpdateTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction, so every run acts on this same view.
     */
    private final LinkStateView linkStateView;

    public LinkStateUpdateTask(LinkStateView linkStateView) {
        this.linkStateView = linkStateView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52e7288f57a0dcb35807bc602bdfa12f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52e7288f57a0dcb35807bc602bdfa12f", new Class[0], Void.TYPE);
        } else {
            linkStateView.update();
        }
    }

}

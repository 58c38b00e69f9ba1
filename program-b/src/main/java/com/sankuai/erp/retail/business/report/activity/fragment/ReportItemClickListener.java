/*
 * Handles clicks on one row of ReportFragment.MenuAdapter: the adapter and that row's view holder
 * are fixed at construction, and each click passes both the holder and the clicked view to
 * menuAdapter.onMenuItemClick, so the adapter learns which row was tapped without looking it up.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReportItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ReportFragment.MenuAdapter menuAdapter;
    /**
     * Fixed for the listener's lifetime, so one listener serves exactly one holder; attaching the
     * same instance to several rows would report this holder for all of them.
     */
    private final ReportFragment.MenuAdapter.MenuViewHolder menuItemHolder;

    public ReportItemClickListener(final ReportFragment.MenuAdapter menuAdapter, final ReportFragment.MenuAdapter.MenuViewHolder menuItemHolder) {
        this.menuAdapter = menuAdapter;
        this.menuItemHolder = menuItemHolder;
    }

    @Override
    public void onClick(View v) {
        // If a patch covers onClick, it handles the click and the adapter is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5b4203b114ca720b448d12da1bb1b99b", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5b4203b114ca720b448d12da1bb1b99b", new Class[]{View.class}, void.class);
            return;
        }
        menuAdapter.onMenuItemClick(menuItemHolder, v);
    }
}

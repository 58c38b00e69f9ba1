/*
 * Bridges the menu adapter's selection callback to the report screen: when MenuAdapter reports a
 * chosen MenuItem, the listener passes it unchanged to fragment.selectMenu, which decides what to
 * show for that entry.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.report.activity.menudata.MenuItem;

public final class ReportMenuSelectListener implements ReportFragment.MenuAdapter.OnMenuSelectedListener {

    /**
     * Robust patch hook shared by all instances of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ReportFragment fragment;

    public ReportMenuSelectListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSelected(final MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "21cd5577da1bce96a971c184a119044d", 4611686018427387904L, new Class[]{MenuItem.class}, void.class)) {
            // A patch covering this method replaces the forwarding entirely, so selectMenu is not
            // called on this path.
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "21cd5577da1bce96a971c184a119044d", new Class[]{MenuItem.class}, void.class);
            return;
        }
        fragment.selectMenu(menuItem);
    }
}

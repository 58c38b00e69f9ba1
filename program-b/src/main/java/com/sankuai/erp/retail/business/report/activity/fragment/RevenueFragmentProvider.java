/*
 * Lets a report menu entry open the revenue page lazily: the provider keeps the owning
 * ReportFragment and, on every getFragment() call, returns what fragment.getRevenueFragment()
 * yields then, so the page is chosen at selection time rather than at construction.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.report.activity.menudata.MenuItem;

public final class RevenueFragmentProvider implements MenuItem.ReportMenuFragmentSource {

    /**
     * Robust patch hook shared by all instances of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ReportFragment fragment;

    public RevenueFragmentProvider(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment getFragment() {
        // A patch covering this method supplies the fragment and the owner is skipped; otherwise
        // the lookup below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d825367612b51160254e8c7db2784808", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d825367612b51160254e8c7db2784808", new Class[0], Fragment.class);
        }
        return fragment.getRevenueFragment();
    }
}

/*
 * Lets a report menu entry open the goods page lazily: the provider keeps the owning
 * ReportFragment and, each time getFragment() is called, returns what fragment.getGoodsFragment()
 * yields at that moment, not a page captured when the provider was built.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.report.activity.menudata.MenuItem;

public final class GoodsFragmentProvider implements MenuItem.ReportMenuFragmentSource {

    /**
     * Robust patch hook shared by every instance of this class; PatchProxy consults it before the
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ReportFragment fragment;

    public GoodsFragmentProvider(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment getFragment() {
        // When a patch covers this method, its fragment is returned and the owner is never asked;
        // otherwise the lookup below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2255ffd38ca5782ad55806c16e004884", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2255ffd38ca5782ad55806c16e004884", new Class[0], Fragment.class);
        }
        return fragment.getGoodsFragment();
    }
}

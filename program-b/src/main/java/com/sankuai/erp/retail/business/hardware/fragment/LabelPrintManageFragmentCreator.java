/*
 * Supplies LabelPrintManageFragment instances through the HardwareMenuData.IFragmentCreator
 * interface, with one shared creator object built when the class loads. Both the static setup and
 * createFragment first ask PatchProxy whether a patch covers them, and if one does, the patch runs
 * in place of the normal body.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

public final class LabelPrintManageFragmentCreator implements HardwareMenuData.IFragmentCreator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared creator handed out to menu data; it stays null when a patch took over the static
     * block, so callers cannot assume it is set.
     */
    public static final HardwareMenuData.IFragmentCreator creator;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bae44df62d514d7bdc0b53230fb07097", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bae44df62d514d7bdc0b53230fb07097", new Class[0], Void.TYPE);
            creator = null;
        } else {
            creator = new LabelPrintManageFragmentCreator();
        }
    }

    @Override
    public Fragment createFragment() {
        // Each call builds a new fragment unless a patch answers instead, in which case the
        // patch's return value is cast to Fragment and returned.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7241b918fc8bb9db04f9990c441daa7a", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7241b918fc8bb9db04f9990c441daa7a", new Class[0], Fragment.class) : new LabelPrintManageFragment();
    }
}

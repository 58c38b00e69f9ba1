/*
 * Supplies LabelPrintFragment to a hardware menu through the IFragmentCreator interface: one
 * shared creator sits in a static field, and each createFragment call builds a fragment.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

public final class LabelPrintFragmentCreator implements HardwareMenuData.IFragmentCreator {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled by the static block below; stays null if a patch takes over that block.
     */
    public static final HardwareMenuData.IFragmentCreator creator;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7be8783088c795659e02acab8894ab0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7be8783088c795659e02acab8894ab0b", new Class[0], Void.TYPE);
            creator = null;
        } else {
            creator = new LabelPrintFragmentCreator();
        }
    }

    @Override
    public Fragment createFragment() {
        // A patch result is cast to Fragment; otherwise each call returns a fresh
        // LabelPrintFragment, so two calls never yield the same instance.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fdff34f146e887d31aa5dbacbc7fa7c0", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fdff34f146e887d31aa5dbacbc7fa7c0", new Class[0], Fragment.class) : new LabelPrintFragment();
    }
}

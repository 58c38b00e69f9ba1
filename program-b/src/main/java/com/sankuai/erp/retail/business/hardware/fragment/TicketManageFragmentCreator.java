/*
 * Supplies TicketManageFragment to a hardware menu through the IFragmentCreator interface: one
 * shared creator is held in a static field, and a fragment is built on each createFragment call.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

public final class TicketManageFragmentCreator implements HardwareMenuData.IFragmentCreator {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled by the static block below; left null when a patch takes over that block.
     */
    public static final HardwareMenuData.IFragmentCreator creator;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "098492bc2acb28d590df88c0ad1d598a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "098492bc2acb28d590df88c0ad1d598a", new Class[0], Void.TYPE);
            creator = null;
        } else {
            creator = new TicketManageFragmentCreator();
        }
    }

    @Override
    public Fragment createFragment() {
        // If a patch handles the call, its result is cast to Fragment; otherwise every call
        // returns a new TicketManageFragment, so callers never receive the same instance twice.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d194acb8b6ad16c22b9be2f3fb4db695", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d194acb8b6ad16c22b9be2f3fb4db695", new Class[0], Fragment.class) : new TicketManageFragment();
    }
}

/*
 * Runnable wrapper around SettlementFragment.updateGoodsCardState, exposed as INSTANCE so the
 * update can be passed wherever a Runnable is expected.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one shared instance is used. run() only calls the static
 * SettlementFragment.updateGoodsCardState().
 */
public final class SettlementRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    public static final Runnable INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "3d03073c3bdf9ed8a6b7d42269a0f561", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "3d03073c3bdf9ed8a6b7d42269a0f561", new Class[0], void.class);
            // If a patch takes over class initialization, INSTANCE stays null and code that hands
            // it on passes null.
            INSTANCE = null;
        } else {
            INSTANCE = new SettlementRunnable();
        }
    }

    @Override
    public void run() {
        // A patch for run replaces the update call entirely. Without one, each run makes exactly
        // one updateGoodsCardState call.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1d0c2e73e9e92ba09ac74708086e8ed3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1d0c2e73e9e92ba09ac74708086e8ed3", new Class[0], void.class);
            return;
        }
        SettlementFragment.updateGoodsCardState();
    }
}

/*
 * When run, closes the splash activity and then exits the app, unless a patch takes the call.
 */
package com.sankuai.erp.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;

/**
 * Runnable that finishes the splash and exits the app, as the check listener's finishApp does.
 */
public final class SplashCheckRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity this task finishes; it is fixed at construction.
     */
    private final SplashActivity owner;

    public SplashCheckRunnable(SplashActivity obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ab038d040cedd088d873cb153edaa43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ab038d040cedd088d873cb153edaa43", new Class[0], Void.TYPE);
        } else {
            // finish is called first, so the splash activity is already closing when
            // AppUtils.exitApp runs.
            this.owner.finish();
            AppUtils.exitApp();
        }
    }
}

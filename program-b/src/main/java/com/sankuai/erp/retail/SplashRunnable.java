/*
 * Task that, when run, calls onSplashFinished on the splash activity it was built with; a
 * registered patch can replace that call.
 */
package com.sankuai.erp.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SplashRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f086be58243bca8049cb031632c9ef93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f086be58243bca8049cb031632c9ef93", new Class[0], Void.TYPE);
        } else {
            // No delay or thread switch happens here; the call runs on whichever thread executes
            // this task.
            this.activity.onSplashFinished();
        }
    }
}

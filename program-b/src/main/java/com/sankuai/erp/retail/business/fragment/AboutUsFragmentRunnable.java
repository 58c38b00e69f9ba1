package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that forwards to the owner's resetClickCount. It holds a strong reference to the owner, so
 * the owner stays reachable for as long as this runnable is queued or stored.
 */
public final class AboutUsFragmentRunnable implements
        Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final AboutUsFragment owner;

    public AboutUsFragmentRunnable(AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[0], this, AboutUsFragmentRunnable.patchRedirect, false, "8d1478b968bfa6fac8aca07397bae022",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AboutUsFragmentRunnable.patchRedirect, false, "8d1478b968bfa6fac8aca07397bae022",
                    new Class[0], Void.TYPE);
        } else {
            this.owner.resetClickCount();
        }
    }
}

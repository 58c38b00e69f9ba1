/*
 * Wraps a call to refreshDevices on one PrinterManageFragment as a Runnable, so the refresh can be
 * handed to anything that runs Runnables.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrinterRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final PrinterManageFragment fragment;

    public PrinterRefreshRunnable(PrinterManageFragment printerManageFragment) {
        this.fragment = printerManageFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With no arguments, the argument and class arrays are empty. A patched run returns before
        // refreshDevices.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6dabe99ad6ec3b2215cd83086d26ccd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6dabe99ad6ec3b2215cd83086d26ccd5", new Class[0], Void.TYPE);
            return;
        }
        this.fragment.refreshDevices();
    }
}

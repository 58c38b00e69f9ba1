/*
 * Wraps a ComboPayReduceComponent$2 instance as a Runnable whose run calls that task's
 * clearToggleState. This lets the reset be handed to anything that accepts a Runnable.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayReduceRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent$2 task;

    public ComboPayReduceRunnable(ComboPayReduceComponent$2 task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f85146069d459eaff88410da153145f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f85146069d459eaff88410da153145f5", new Class[0], Void.TYPE);
        } else {
            // Each run calls clearToggleState again; nothing here stops repeated runs.
            this.task.clearToggleState();
        }
    }
}

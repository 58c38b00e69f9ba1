/*
 * Wraps a serial-queue task from the pay and refund fragment as a Runnable. Its run() first offers
 * the call to a Robust patch, and otherwise calls the task's runTask.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentTaskRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This must be non-null when run() executes, because it is dereferenced without a check.
     */
    private final BasePayAndRefundFragment.FragmentSerialQueueTask task;

    public FragmentTaskRunnable(BasePayAndRefundFragment.FragmentSerialQueueTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ac09b6d4dc0aca16dab4d807c06651b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ac09b6d4dc0aca16dab4d807c06651b", new Class[0], Void.TYPE);
            return;
        }
        task.runTask();
    }
}

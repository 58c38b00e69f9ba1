/*
 * A Runnable that, on whatever thread it is run, calls execute on the RotaHistoryActivity$1 object
 * it was given.
 */
package com.sankuai.erp.retail.business.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotaHistoryRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final RotaHistoryActivity$1 task;

    public RotaHistoryRunnable(RotaHistoryActivity$1 task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Unless a patch in quickRedirect claims run, each run invocation calls execute exactly
        // once.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1614449cbbaf58e58df69b157d8631de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1614449cbbaf58e58df69b157d8631de", new Class[0], Void.TYPE);
        } else {
            task.execute();
        }
    }
}

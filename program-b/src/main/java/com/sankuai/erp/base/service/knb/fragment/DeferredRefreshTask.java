/*
 * Runnable that calls refreshTitleBar on the fragment it was built with; KNBFragment posts it to
 * the UI thread 100 ms after its view is created.
 */
package com.sankuai.erp.base.service.knb.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 延迟刷新任务
 */
public final class DeferredRefreshTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final KNBFragment fragment;

    public DeferredRefreshTask(KNBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A replacement registered in patchRedirect runs instead of the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec2bf4a661e200a47ca7d5bb2a26cbed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec2bf4a661e200a47ca7d5bb2a26cbed", new Class[0], Void.TYPE);
            return;
        }
        fragment.refreshTitleBar();
    }
}

/*
 * Runnable that scheduleRefresh posts ten minutes out. Its run() calls refreshAndReschedule on the
 * held config, which refreshes and posts another StrategyRefreshScheduler, so every run keeps the
 * cycle going; it does the same work as StrategyRefreshTask.
 */
package com.sankuai.erp.base.service.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StrategyRefreshScheduler implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final StrategyConfig config;

    public StrategyRefreshScheduler(StrategyConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0f18249eb8c4666a8f4dbb495a7fc1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0f18249eb8c4666a8f4dbb495a7fc1e", new Class[0], Void.TYPE);
        } else {
            this.config.refreshAndReschedule();
        }
    }
}

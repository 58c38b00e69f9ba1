/*
 * Runnable that the StrategyConfig constructor posts to start the refresh cycle ten minutes after
 * creation. run() calls refreshAndReschedule, and after that the cycle continues through
 * StrategyRefreshScheduler instances rather than this class.
 */
package com.sankuai.erp.base.service.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StrategyRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final StrategyConfig config;

    public StrategyRefreshTask(StrategyConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "974b07591c5b225d4ab44426712ce33c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "974b07591c5b225d4ab44426712ce33c", new Class[0], Void.TYPE);
        } else {
            this.config.refreshAndReschedule();
        }
    }
}

/*
 * Wraps StrategyConfig's blocking sandbox fetch as an RxJava Action0 so that refreshStrategies can
 * run it on an io scheduler worker. call() invokes fetchSandBox on the config given at
 * construction and drops its boolean result, so a failed fetch shows up only in the log.
 */
package com.sankuai.erp.base.service.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class StrategyLoadTask implements Action0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final StrategyConfig config;

    public StrategyLoadTask(StrategyConfig config) {
        this.config = config;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06ab948a0b9ee6b43699a3b620bc825c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06ab948a0b9ee6b43699a3b620bc825c", new Class[0], Void.TYPE);
        } else {
            this.config.fetchSandBox();
        }
    }
}

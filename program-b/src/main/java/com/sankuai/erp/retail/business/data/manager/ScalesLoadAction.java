/*
 * Deferred factory for the scales list: getScalesList hands it to Observable.defer, so
 * loadAllScales, which queries the repository eagerly, runs once per subscription on the
 * subscriber's scheduler instead of when getScalesList is called.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func0;

public final class ScalesLoadAction implements Func0 {
    public static ChangeQuickRedirect quickRedirect;
    private final ScalesManager manager;

    public ScalesLoadAction(ScalesManager scalesManager) {
        this.manager = scalesManager;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ce28ca406f592d6ca89da2d3943211b9", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ce28ca406f592d6ca89da2d3943211b9", new Class[0], Object.class);
        }
        return this.manager.loadAllScales();
    }
}

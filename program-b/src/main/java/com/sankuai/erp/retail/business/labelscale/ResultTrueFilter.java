/*
 * Turns ScaleManager.isResultTrue into a RetryHelper.Predicate over ConnectedResult values and
 * exposes one shared instance as INSTANCE. The static initializer and test each try a PatchProxy
 * redirect from changeQuickRedirect first, and they run their own logic only when PatchProxy does
 * not support the call.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.RetryHelper;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

public final class ResultTrueFilter implements RetryHelper.Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * It is set only in the static block below, and only on the non-redirected path, so it can be
     * null when a redirect is active.
     */
    public static RetryHelper.Predicate INSTANCE;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b4c1d5ed3ebaa3aa86daf80c6951c85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b4c1d5ed3ebaa3aa86daf80c6951c85", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ResultTrueFilter();
        }
    }

    @Override
    public boolean test(Object bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "80dcd474e205f3cdb6a9ea04d5728841", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "80dcd474e205f3cdb6a9ea04d5728841", new Class[]{Object.class}, Boolean.TYPE);
        }
        // Non-ConnectedResult input throws ClassCastException. ScaleManager.isResultTrue alone
        // decides the outcome.
        return ScaleManager.isResultTrue((ConnectedResult) bean);
    }
}

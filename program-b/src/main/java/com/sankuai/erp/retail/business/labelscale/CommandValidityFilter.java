/*
 * Wraps ScaleManager.resultValue as a RetryHelper.Predicate over ConnectedResult objects, and
 * keeps one shared instance in INSTANCE. Before doing its own work, each entry point (the static
 * initializer and test) checks PatchProxy for a redirect installed in changeQuickRedirect, and the
 * ordinary code runs only when no redirect supports the call.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.RetryHelper;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

public final class CommandValidityFilter implements RetryHelper.Predicate {
    /**
     * No code here writes it, so it holds null unless it is set from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RetryHelper.Predicate INSTANCE;
    static {
        // When this branch is taken, no instance is created, and readers of INSTANCE see null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9e18186e70cde3b5041d62f495db95e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9e18186e70cde3b5041d62f495db95e", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CommandValidityFilter();
        }
    }

    @Override
    public boolean test(Object bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "249d8d1f15e23b9f3db8f4f95368b9dd", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "249d8d1f15e23b9f3db8f4f95368b9dd", new Class[]{Object.class}, Boolean.TYPE);
        }
        // A bean that is not a ConnectedResult throws ClassCastException here. The verdict comes
        // unchanged from ScaleManager.resultValue.
        return ScaleManager.resultValue((ConnectedResult) bean);
    }
}

/*
 * Adapts ScaleManager.resultFlag to RetryHelper.Predicate so that a ConnectedResult can be tested
 * inside retry logic. One shared instance is exposed through INSTANCE. Both the static initializer
 * and test first ask PatchProxy whether the call is redirected through changeQuickRedirect, and
 * they run their own body only when it is not.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.RetryHelper;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

public final class CommandEnabledFilter implements RetryHelper.Predicate {
    /**
     * Starts as null by Java default, because nothing in this class assigns it.
     * PatchProxy.isSupport reads it before each body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RetryHelper.Predicate INSTANCE;
    static {
        // If the redirect takes over class initialization, the else branch is skipped and INSTANCE
        // is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "491b1878d6eca36c339046ecfae32e9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "491b1878d6eca36c339046ecfae32e9b", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CommandEnabledFilter();
        }
    }

    @Override
    public boolean test(Object bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "120899ebe512c11e8599eeffefe4296e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "120899ebe512c11e8599eeffefe4296e", new Class[]{Object.class}, Boolean.TYPE);
        }
        // The cast fails with ClassCastException for any non-null object that is not a
        // ConnectedResult, while null passes the cast. The boolean returned is entirely
        // ScaleManager.resultFlag's decision.
        return ScaleManager.resultFlag((ConnectedResult) bean);
    }
}

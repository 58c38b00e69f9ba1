/*
 * A shared Function that maps a List to StockOverViewModel.hasRuleItems of that list. INSTANCE is
 * built once in the static block. apply casts its argument to List, so passing anything else
 * throws ClassCastException.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListTotalMapper implements Function {
    public static Function INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // INSTANCE is set here only when no patch claims the static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "015251aba5e5eb7e837a30977f59e5da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "015251aba5e5eb7e837a30977f59e5da", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ListTotalMapper();
        }
    }

    @Override
    public final Object apply(Object obj) {
        // When a patch is registered for apply, its result is returned in place of hasRuleItems.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "49b42b3558ca40fc0209d467032f7e08", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "49b42b3558ca40fc0209d467032f7e08", new Class[]{Object.class}, Object.class) : StockOverViewModel.hasRuleItems((List) obj);
    }
}

/*
 * A shared Function that maps a List to the result of StockOverViewModel.hasAlarmItems for that
 * list. The static block builds the single instance. apply casts its argument to List, so any
 * other input throws ClassCastException.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListSummaryMapper implements Function {
    public static Function INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // INSTANCE is assigned here only when no patch claims the static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0ea44eb6814292073c3c46f04f6682d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0ea44eb6814292073c3c46f04f6682d0", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ListSummaryMapper();
        }
    }

    @Override
    public final Object apply(Object obj) {
        // A patch registered for apply supplies the result, and hasAlarmItems is then not called.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "1eaa5f68c3f67b5440058b4c6d77676e", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "1eaa5f68c3f67b5440058b4c6d77676e", new Class[]{Object.class}, Object.class) : StockOverViewModel.hasAlarmItems((List) obj);
    }
}

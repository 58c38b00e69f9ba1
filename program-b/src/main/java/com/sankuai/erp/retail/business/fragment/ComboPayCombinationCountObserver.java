/*
 * Watches lifecycle data and passes each emitted Integer to
 * ComboPayCombinationComponent.selectItem, unless a hot patch intercepts the change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayCombinationCountObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component to update. It is set once when the observer is created.
     */
    private final ComboPayCombinationComponent combinationComponent;

    public ComboPayCombinationCountObserver(ComboPayCombinationComponent combinationComponent) {
        this.combinationComponent = combinationComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When a patch is supported, it receives the raw value and selectItem is not called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "09d937af7c7892d67a079500bb0d7a8b",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "09d937af7c7892d67a079500bb0d7a8b",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // Values must be Integers. A Long or String throws ClassCastException at this cast, while
        // null passes the cast unchanged.
        combinationComponent.selectItem((Integer) t);
    }
}

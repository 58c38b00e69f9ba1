/*
 * Watches lifecycle data carrying Long values and, for each one, asks ComboPayCombinationComponent
 * to clear pay amounts using that value.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayCombinationIdObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component whose amounts get cleared. It is bound at construction.
     */
    private final ComboPayCombinationComponent combinationComponent;

    public ComboPayCombinationIdObserver(ComboPayCombinationComponent combinationComponent) {
        this.combinationComponent = combinationComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When the patch check succeeds, the patched body receives the value and clearPayAmounts
        // is not called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "fc450a522f1785157e01716f6f717130",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "fc450a522f1785157e01716f6f717130",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The cast needs a Long. For example, an Integer 5 emitted by mistake is not a Long and
        // throws ClassCastException, while null passes the cast.
        combinationComponent.clearPayAmounts((Long) t);
    }
}

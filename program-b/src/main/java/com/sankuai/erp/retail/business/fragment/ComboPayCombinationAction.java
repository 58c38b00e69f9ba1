/*
 * An RxJava Action1 that passes each emitted item, untyped, to
 * ComboPayCombinationComponent.onEvent, so the component decides how to read it.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayCombinationAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component that receives every item. It is fixed at construction.
     */
    private final ComboPayCombinationComponent combinationComponent;

    public ComboPayCombinationAction(ComboPayCombinationComponent combinationComponent) {
        this.combinationComponent = combinationComponent;
    }

    @Override
    public void call(Object t) {
        // A supported patch gets the raw item and replaces the call to onEvent.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "27717ad5c0df373aa09164b0d6b9e419",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "27717ad5c0df373aa09164b0d6b9e419",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // There is no cast here. The raw object goes through, so any type checking has to happen
        // inside onEvent.
        combinationComponent.onEvent(t);
    }
}

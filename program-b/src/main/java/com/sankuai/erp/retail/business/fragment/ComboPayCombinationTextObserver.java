/*
 * Forwards each emitted String to ComboPayCombinationComponent.onInputChanged, unless an installed
 * hot patch takes over the change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayCombinationTextObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component that receives the text. It is fixed once in the constructor.
     */
    private final ComboPayCombinationComponent combinationComponent;

    public ComboPayCombinationTextObserver(ComboPayCombinationComponent combinationComponent) {
        this.combinationComponent = combinationComponent;
    }

    @Override
    public void onChanged(Object t) {
        // A supported patch handles the raw value and returns early, skipping onInputChanged.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "cd450e982c18a4156be6e49e08b688a4",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "cd450e982c18a4156be6e49e08b688a4",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The data must hold Strings. Any other type throws ClassCastException at this cast, while
        // null passes through to onInputChanged.
        combinationComponent.onInputChanged((String) t);
    }
}

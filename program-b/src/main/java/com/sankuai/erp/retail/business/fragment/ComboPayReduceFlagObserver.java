/*
 * Connects a ComboPayReduceComponent to lifecycle data so that each change reaches the component
 * as it is emitted, with a hot patch able to intercept any change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards each emitted flag to onReduceEnabledChanged. The observed data must carry Boolean values.
 */
public final class ComboPayReduceFlagObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component to notify. It is set once in the constructor.
     */
    private final ComboPayReduceComponent reduceComponent;

    public ComboPayReduceFlagObserver(ComboPayReduceComponent reduceComponent) {
        this.reduceComponent = reduceComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When the patch check succeeds, the patched body handles the value and
        // onReduceEnabledChanged does not run.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "fa57984a125dadf9e61fdd73cf1dc09c",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "fa57984a125dadf9e61fdd73cf1dc09c",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // A non-Boolean value throws ClassCastException at this cast. A null value passes it and
        // arrives as null.
        reduceComponent.onReduceEnabledChanged((Boolean) t);
    }
}

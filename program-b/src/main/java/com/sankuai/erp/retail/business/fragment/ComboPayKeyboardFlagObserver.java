/*
 * Passes each emitted Boolean to ComboPayKeyboardComponent.onVisibilityChanged, unless an
 * installed hot patch handles the change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayKeyboardFlagObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The keyboard component to notify. It is bound at construction.
     */
    private final ComboPayKeyboardComponent keyboardComponent;

    public ComboPayKeyboardFlagObserver(ComboPayKeyboardComponent keyboardComponent) {
        this.keyboardComponent = keyboardComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When a patch reports support, it receives the raw value and onVisibilityChanged is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "63cd9cadba834885d499b5b4f8070a95",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "63cd9cadba834885d499b5b4f8070a95",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // Values must be Boolean. Another type throws ClassCastException here, while null passes
        // the cast unchanged.
        keyboardComponent.onVisibilityChanged((Boolean) t);
    }
}

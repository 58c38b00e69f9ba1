/*
 * Hands each emitted String to ComboPayKeyboardComponent.updateKeyboardValue, unless an installed
 * hot patch takes over that call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayKeyboardInputObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component to update. It is set in the constructor and never reassigned.
     */
    private final ComboPayKeyboardComponent keyboardComponent;

    public ComboPayKeyboardInputObserver(ComboPayKeyboardComponent keyboardComponent) {
        this.keyboardComponent = keyboardComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When the patch check succeeds, the patched body handles the value and
        // updateKeyboardValue is skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "1f37ec9bd70af85acb299a7d19f5d316",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "1f37ec9bd70af85acb299a7d19f5d316",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The data must carry Strings. A non-String throws ClassCastException, while null passes
        // the cast.
        keyboardComponent.updateKeyboardValue((String) t);
    }
}

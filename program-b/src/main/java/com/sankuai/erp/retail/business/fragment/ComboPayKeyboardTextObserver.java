/*
 * Passes each emitted String to ComboPayKeyboardComponent.setKeyboardValue, unless an installed
 * hot patch handles the change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayKeyboardTextObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The keyboard component to update. It is fixed in the constructor.
     */
    private final ComboPayKeyboardComponent keyboardComponent;

    public ComboPayKeyboardTextObserver(ComboPayKeyboardComponent keyboardComponent) {
        this.keyboardComponent = keyboardComponent;
    }

    @Override
    public void onChanged(Object t) {
        // When a patch reports support, the patched body receives the raw value and
        // setKeyboardValue is not called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "28e9ec833a0e56f18ce412f575bd8224",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "28e9ec833a0e56f18ce412f575bd8224",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The values must be Strings. Any other type throws ClassCastException here, while null
        // passes the cast unchanged.
        keyboardComponent.setKeyboardValue((String) t);
    }
}

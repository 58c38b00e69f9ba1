/*
 * Done-key listener for the custom keyboard helper that hides the keyboard through the fragment's
 * hideKeyboard.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;

public final class DealFragmentKeyboardListener implements
        CustomKeyboardHelper.OnDoneListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference; the fragment stays reachable while the keyboard helper holds this
     * listener.
     */
    private final BaseDealFragment fragment;

    public DealFragmentKeyboardListener(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper$OnDoneListener
    public void onDone() {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[0], this, DealFragmentKeyboardListener.patchRedirect, false, "f53f30ae94194e1e9b5879ac4635a314", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DealFragmentKeyboardListener.patchRedirect, false, "f53f30ae94194e1e9b5879ac4635a314", new Class[0], Void.TYPE);
            // hideKeyboard is not called on the patch path, so any hiding there is left to the
            // patch.
            return;
        }
        // Runs once per done event; repeated done presses call hideKeyboard again each time.
        this.fragment.hideKeyboard();
    }
}

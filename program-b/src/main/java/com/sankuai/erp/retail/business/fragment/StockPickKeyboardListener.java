/*
 * Reacts when the custom keyboard reports it is done by calling hideKeyboard on the
 * StockGoodsPickFragment it was built with, unless a Robust patch handles the callback.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;

public final class StockPickKeyboardListener implements CustomKeyboardHelper.OnDoneListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is the single fragment whose keyboard is hidden. It is set in the constructor and never
     * replaced.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickKeyboardListener(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper.OnDoneListener
    public void onDone() {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6933372bedfa9f415544326911add3ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6933372bedfa9f415544326911add3ef", new Class[0], Void.TYPE);
        } else {
            // onDone carries no arguments, so the fragment decides on its own state alone how to
            // hide the keyboard.
            this.fragment.hideKeyboard();
        }
    }
}

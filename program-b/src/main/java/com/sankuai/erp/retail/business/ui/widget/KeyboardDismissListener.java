/*
 * Forwards the custom keyboard's done action to OrderSearchBoxView.onEnterPressed, so finishing
 * input on that keyboard behaves like pressing Enter in the search box.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;

public final class KeyboardDismissListener implements CustomKeyboardHelper.OnDoneListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public KeyboardDismissListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void onDone() {
        // When PatchProxy reports a redirect for onDone, the dispatched code runs instead and the
        // search box is never called on that path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a54ddd37d7df8d58ccd5b8022ccc5ebd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a54ddd37d7df8d58ccd5b8022ccc5ebd", new Class[0], Void.TYPE);
            return;
        }
        searchBox.onEnterPressed();
    }
}

/*
 * Hooks a PopupWindow's dismiss event to ComboPayReduceComponent.clearToggleState, so the
 * component's toggle state is reset each time the popup closes, whatever closed it.
 */
package com.sankuai.erp.retail.business.fragment;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayReducePopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent component;

    public ComboPayReducePopupDismissListener(ComboPayReduceComponent comboPayReduceComponent) {
        this.component = comboPayReduceComponent;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        // The dismiss callback takes no arguments, so empty argument and type arrays are passed to
        // the patch check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d045fa4ae996dd5925d54b4ce16f0f9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d045fa4ae996dd5925d54b4ce16f0f9b", new Class[0], Void.TYPE);
        } else {
            this.component.clearToggleState();
        }
    }
}

/*
 * A PopupWindow dismiss listener that clears the fragment's discount flag through
 * resetDiscountFlag each time the popup closes, unless a Robust patch handles the call.
 */
package com.sankuai.erp.retail.business.pay;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BasePayAndRefundFragment fragment;

    public PayDismissListener(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "63df07b839db283d524559f0d4cdb2b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "63df07b839db283d524559f0d4cdb2b5", new Class[0], Void.TYPE);
            return;
        }
        // onDismiss gets no cause, so this reset runs on every dismissal, whatever closed the
        // popup.
        fragment.resetDiscountFlag();
    }
}

/*
 * Forwards a click to ContactUsDialog.onCloseClick. When PatchProxy.isSupport reports a Robust
 * patch for onClick, PatchProxy.accessDispatch runs instead and the dialog is not called.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog whose close handler each click reaches; fixed at construction.
     */
    private final ContactUsDialog dialog;

    public CloseClickListener2(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "139b4a1534979dfcc7c38b269b2e0252", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "139b4a1534979dfcc7c38b269b2e0252", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onCloseClick(view);
        }
    }
}

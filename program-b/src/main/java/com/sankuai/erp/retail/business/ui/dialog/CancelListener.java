/*
 * Adapts the platform cancel callback to ManualInputPayCodeDialog. Whenever the dialog this
 * listener is set on is cancelled, the stored dialog's onDialogCancel runs with the cancelled
 * DialogInterface.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ManualInputPayCodeDialog dialog;

    public CancelListener(ManualInputPayCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // When a Robust patch is registered for onCancel, the call goes to the patch and the
        // dialog is not notified here.
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "5f3ea2ad42da82ba291bb09b339a55db", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "5f3ea2ad42da82ba291bb09b339a55db", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        dialog.onDialogCancel(dialogInterface);
    }
}

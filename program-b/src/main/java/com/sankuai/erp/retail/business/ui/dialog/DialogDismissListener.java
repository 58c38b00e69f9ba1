/*
 * Forwards a dialog dismissal to OrderPayDialogManager.onCancelDialogDismissed, passing the
 * dismissed DialogInterface through unchanged. The manager reference is fixed at construction.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述: dialog关闭监听器
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;

    public DialogDismissListener(final OrderPayDialogManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog argument is packed into the Object array, with its matching Class entry, so a
        // redirected handler receives the same parameter. On a redirect the manager is not
        // notified at all.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                "d85cc4065bd33e8b5857d7c735163b40", 4611686018427387904L, new Class[]{DialogInterface.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "d85cc4065bd33e8b5857d7c735163b40", new Class[]{DialogInterface.class}, void.class);
            return;
        }
        presenter.onCancelDialogDismissed(dialog);
    }
}

/*
 * Click listener that closes one given dialog by passing it to WaimaiDialogBuilder.dismiss; the
 * builder attaches one to the close image of each dialog it inflates.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction, so each listener closes only the dialog it was created for.
     */
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "edc3cdb3d529f4b2e10026048ab29837", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "edc3cdb3d529f4b2e10026048ab29837", new Class[]{View.class}, void.class);
            return;
        }

        // The clicked view is passed along, but only the dialog matters to the dismiss call.
        WaimaiDialogBuilder.dismiss(dialog, view);
    }
}

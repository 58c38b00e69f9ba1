/*
 * Sends clicks on the picker's close control to RotaTimePickerDialog2.onCloseClick, which
 * dismisses without checking or reporting a time. The target dialog is fixed when the listener is
 * constructed.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaTimePickerDialog2 dialog;

    public CloseClickListener(RotaTimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A redirect reported by PatchProxy through changeQuickRedirect takes over the click, and
        // the dialog method is not reached.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fb68ec8484cf3cbf649c89d4c398b1ec", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fb68ec8484cf3cbf649c89d4c398b1ec", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onCloseClick(view);
        }
    }
}

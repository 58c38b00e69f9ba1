/*
 * Forwards a click on the location picker's close control to LocationPickerDialog.onCloseClick,
 * which dismisses the dialog. LocationPickerDialog creates a new one each time it binds its views
 * on show.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationPickerCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog whose handler receives every click; it is fixed at construction.
     */
    private final LocationPickerDialog dialog;

    public LocationPickerCloseListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in its place and the
        // dialog is never called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bcaee395473327f66fd809bb8cf39984", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bcaee395473327f66fd809bb8cf39984", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.onCloseClick(v);
    }
}

/*
 * Switches the time picker to its date tab by forwarding a click to
 * RotaTimePickerDialog2.selectDateTab. That method flips the selected state of the titles and
 * which wheel container is shown.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DateTabClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaTimePickerDialog2 dialog;

    public DateTabClickListener(RotaTimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy finds a redirect for this method, accessDispatch handles the click and
        // selectDateTab is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f045cfd0a6bb4f7a66e0ed7ff1de9bf9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f045cfd0a6bb4f7a66e0ed7ff1de9bf9", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.selectDateTab(view);
        }
    }
}

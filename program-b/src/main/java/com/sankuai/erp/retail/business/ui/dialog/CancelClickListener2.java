/*
 * Forwards clicks on the time picker's cancel control to RotaTimePickerDialog2.onCancelClick,
 * which only dismisses the dialog. The listener keeps the dialog it was built with for its whole
 * life.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaTimePickerDialog2 dialog;

    public CancelClickListener2(RotaTimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a redirect registered in changeQuickRedirect, accessDispatch
        // handles the click and the dialog is never called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6d1a7c22c92c35b00114a30b5cf4c887", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6d1a7c22c92c35b00114a30b5cf4c887", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onCancelClick(view);
        }
    }
}

/*
 * Sends clicks on the picker's confirm control to RotaTimePickerDialog2.onOkClick. That method
 * range-checks the time shown in the titles and then notifies the callback or dismisses.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OkClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaTimePickerDialog2 dialog;

    public OkClickListener2(RotaTimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a redirect, accessDispatch runs in place of the forward to
        // onOkClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9c576502d2cd3b737deeb1d500728e70", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9c576502d2cd3b737deeb1d500728e70", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onOkClick(view);
        }
    }
}

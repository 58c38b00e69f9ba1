/*
 * Switches the picker to its time tab by passing a click to RotaTimePickerDialog2.selectTimeTab.
 * That method hides the date wheels and shows the hour, minute and second wheels.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TimeTabClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaTimePickerDialog2 dialog;

    public TimeTabClickListener(RotaTimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A redirect reported by PatchProxy through changeQuickRedirect handles the click instead,
        // and selectTimeTab is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5ae1e2192a8cbe8b16abcef56c89262d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5ae1e2192a8cbe8b16abcef56c89262d", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.selectTimeTab(view);
        }
    }
}

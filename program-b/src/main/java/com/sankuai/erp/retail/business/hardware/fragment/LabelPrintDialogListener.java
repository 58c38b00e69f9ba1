/*
 * Receives the time picked in RotaTimePickerDialog and stores it on LabelPrintFragment through
 * setProduceTime, unless a PatchProxy patch replaces onTimeSelected.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.RotaTimePickerDialog;

public final class LabelPrintDialogListener implements RotaTimePickerDialog.OnTimeSelectedListener {

    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    public LabelPrintDialogListener(LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }


    @Override
    public void onTimeSelected(final long time) {
        // The long is boxed into a Long for the argument array; Long.TYPE records that the method
        // takes a primitive long.
        if (PatchProxy.isSupport(new Object[] { new Long(time) }, this, quickRedirect, false, "99f22a9c5aeb7d57381b6723395b139e", 4611686018427387904L, new Class[] { Long.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Long(time) }, this, quickRedirect, false, "99f22a9c5aeb7d57381b6723395b139e", new Class[] { Long.TYPE }, Void.TYPE);
        } else {
            // The selected value is passed on as received, with no range check here.
            labelPrintFragment.setProduceTime(time);
        }
    }
}

/*
 * Passes a date-range dialog result back to a TimePickerView. Each selected range goes to
 * setDateRange together with the position captured when this listener was made. When PatchProxy
 * reports a patch, the patch takes the callback instead.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.DateRangeDialog;

public final class TimePickerRangeListener implements DateRangeDialog.DateRangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TimePickerView timePickerView;
    /**
     * Fixed per instance, so each listener always reports to the same position of the picker.
     */
    private final int position;

    public TimePickerRangeListener(TimePickerView timePickerView, int position) {
        this.timePickerView = timePickerView;
        this.position = position;
    }

    @Override
    public void onDateRangeSelected(long dateFrom, long dateTo) {
        if (PatchProxy.isSupport(new Object[]{new Long(dateFrom), new Long(dateTo)}, this, changeQuickRedirect, false, "bdef545dfae860a0ecb9bbba8fd19b71", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dateFrom), new Long(dateTo)}, this, changeQuickRedirect, false, "bdef545dfae860a0ecb9bbba8fd19b71", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            this.timePickerView.setDateRange(this.position, dateFrom, dateTo);
        }
    }
}

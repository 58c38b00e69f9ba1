/*
 * Forwards a shift date choice to the activity, which sets that date on screen; every choice
 * passes the true flag.
 */
package com.ixsalia.meituan;

import com.ixsalia.ui.dialog.SelectDialog;

class ShiftDateSelectListener implements SelectDialog.ChoiceListener {
    final MeituanPhoneNumberErrorsDocActivity activity;

    ShiftDateSelectListener(MeituanPhoneNumberErrorsDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int id) {
        activity.setDateToViewByShiftDate(id, true);
    }
}

/*
 * Opens the shift date dialog on click. When the clicked view is not in its selected state, it
 * first clears the dialog's choice by setting the selection to -1.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShiftDateClickListener implements View.OnClickListener {
    final MeituanPhoneNumberErrorsDocActivity activity;

    ShiftDateClickListener(MeituanPhoneNumberErrorsDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!v.isSelected()) {
            activity.shiftSelectDateDialog.setSelect(-1);
        }
        activity.shiftSelectDateDialog.show();
    }
}

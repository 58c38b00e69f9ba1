package com.ixsalia.ui.dialog;

import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

/**
 * Checks and applies an end date picked for the range dialog: it may not lie before the start,
 * nor more than a year after it.
 */
class EndDateCallback implements DateTimeDialog.DateTimeListener {
    final EndDateClickListener owner;

    EndDateCallback(EndDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onValidate(TextView view, String text, long millis) {
        if (millis < owner.dialog.nStartTime) {
            ToastUtil.showStringRes(R.string.pos_report_todate_check);
            return true;
        }
        if ((millis - owner.dialog.nStartTime) / 1000 > 365 * 24 * 3600) {
            ToastUtil.showStringRes(R.string.time_span_cannt_be_more_than_one_year);
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(TextView view, String text, long millis) {
        owner.dialog.setEndDate(text, millis);
    }
}

/*
 * Records a click and asks the cash summary screen to show its password hint.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PasswordHintClickListener implements View.OnClickListener {
    final CashSummaryActivity activity;

    PasswordHintClickListener(CashSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showPasswordHint();
    }
}

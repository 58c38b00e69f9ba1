/*
 * Close button handler for the cash summary detail dialog: it records the click and cancels the
 * dialog.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DialogCloseClickListener implements View.OnClickListener {
    final CashSummaryAdapter.CashSummaryDetailDialog dialog;
    final CashSummaryAdapter adapter;

    DialogCloseClickListener(CashSummaryAdapter.CashSummaryDetailDialog dialog, CashSummaryAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is only cancelled, not destroyed, so the adapter can fill and show it again
        // on the next tile click.
        dialog.cancel();
    }
}

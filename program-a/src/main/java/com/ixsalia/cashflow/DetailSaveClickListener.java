/*
 * Saves the detail record when the button is clicked and closes the screen only if saveDocument
 * returns true. On false the screen stays open.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DetailSaveClickListener implements View.OnClickListener{
    final CashFlowDetailActivity detailActivity;

    DetailSaveClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean saved = detailActivity.saveDocument();
        if (saved) {
            detailActivity.finish();
        }
    }
}

/*
 * Forwards a back-button click to the detail activity's backClick after recording the click for
 * tracking.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DetailBackClickListener implements View.OnClickListener {
    final CashFlowDetailActivity detailActivity;

    DetailBackClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        detailActivity.backClick();
    }
}

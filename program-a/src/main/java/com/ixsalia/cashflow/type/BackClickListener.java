/*
 * Records the click through the tracking helper, then finishes the owning type-list activity,
 * which closes the screen.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final CashFlowTypeListActivity activity;

    BackClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}

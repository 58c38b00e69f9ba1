/*
 * Back button in the title bar of the kitchen print range screen, following the same rule as its
 * onBackPressed: ask first when there are unsaved changes, otherwise just finish.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class KitchenBackClickListener implements View.OnClickListener {
    final KitchenPrintRangeActivity rangeActivity;

    KitchenBackClickListener(KitchenPrintRangeActivity rangeActivity) {
        this.rangeActivity = rangeActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        if (rangeActivity.isChanged()) {
            rangeActivity.showExitingDialog();
        } else {
            rangeActivity.finish();
        }
    }
}

/*
 * Click handler for the guarantee period warning screen that tracks the click and then runs the
 * activity's normal back-press handling.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class GuaranteePeriodBackListener implements View.OnClickListener {
    final GuaranteePeriodWarnActivity activity;

    GuaranteePeriodBackListener(GuaranteePeriodWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}

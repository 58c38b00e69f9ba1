/*
 * Reports a click to the tracking helper and then calls the activity's onBackPressed, the same
 * handling the back key triggers.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopIntroBackClickListener implements View.OnClickListener {
    final WeshopIntroductionActivity activity;
    WeshopIntroBackClickListener(WeshopIntroductionActivity weshopIntroductionActivity) {
        activity=weshopIntroductionActivity;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}

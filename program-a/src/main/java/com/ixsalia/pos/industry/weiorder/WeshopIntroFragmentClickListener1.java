/*
 * Reports a click to the tracking helper and then calls replaceFragment(1) on
 * WeshopIntroductionActivity, which decides what index 1 shows.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopIntroFragmentClickListener1 implements View.OnClickListener {
    final WeshopIntroductionActivity activity;
    WeshopIntroFragmentClickListener1(WeshopIntroductionActivity weshopIntroductionActivity) {
        activity=weshopIntroductionActivity;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        activity.replaceFragment(1);
    }
}

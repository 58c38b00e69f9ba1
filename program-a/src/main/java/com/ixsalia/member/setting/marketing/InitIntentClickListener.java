/*
 * Click handler that records the click through TrackViewHelper and then has DiscountMarketActivity
 * run initIntentExtra again.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class InitIntentClickListener implements View.OnClickListener {

    final DiscountMarketActivity activity;

    InitIntentClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the activity reacts.
        TrackViewHelper.trackViewOnClick(v);
        activity.initIntentExtra();
    }
}

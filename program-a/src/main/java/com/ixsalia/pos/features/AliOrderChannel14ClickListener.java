/*
 * Click handler for one order-channel tab: it logs the click through the tracking helper, then has
 * the activity select the tab keyed "14".
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AliOrderChannel14ClickListener implements View.OnClickListener {
    private final AliOrderActivity activity;

    AliOrderChannel14ClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.selectTab(view, "14");
    }
}

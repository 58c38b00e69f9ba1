/*
 * Reports each click on the shop industry layout to the tracking helper, then asks the settings
 * activity to handle that click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopIndustryClickListener implements View.OnClickListener {

    final InitialSettingsActivity activity;

    ShopIndustryClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onLayoutShopIndustryClick();
    }
}

/*
 * Reports each click on the shop type layout to the tracking helper, then asks the settings
 * activity to handle that click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopTypeClickListener implements View.OnClickListener {

    final InitialSettingsActivity activity;

    ShopTypeClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onLayoutShopTypeClick();
    }
}

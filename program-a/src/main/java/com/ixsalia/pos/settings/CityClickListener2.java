/*
 * Handles taps on the city row of the shop info screen. Each tap is recorded with TrackViewHelper,
 * then the activity's onCityClick runs.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CityClickListener2 implements View.OnClickListener {
    final ShopInfoActivity shopInfoActivity;

    CityClickListener2(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.shopInfoActivity.onCityClick();
    }
}

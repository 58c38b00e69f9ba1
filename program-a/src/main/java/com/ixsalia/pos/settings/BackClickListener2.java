/*
 * Handles taps on the shop info screen's back control. Each tap is first recorded with
 * TrackViewHelper, then passed to the activity's onBackPressed.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener2 implements View.OnClickListener {
    final ShopInfoActivity shopInfoActivity;

    BackClickListener2(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.shopInfoActivity.onBackPressed();
    }
}

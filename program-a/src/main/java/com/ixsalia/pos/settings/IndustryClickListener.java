/*
 * Handles taps on the shop industry row. Each tap is recorded with TrackViewHelper, then the
 * activity's onLayoutShopIndustryClick runs.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class IndustryClickListener implements View.OnClickListener {
    final ShopInfoActivity shopInfoActivity;

    IndustryClickListener(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.shopInfoActivity.onLayoutShopIndustryClick();
    }
}

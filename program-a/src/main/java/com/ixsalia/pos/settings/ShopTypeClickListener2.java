/*
 * Handles taps on the shop type row. Each tap is recorded with TrackViewHelper, then the
 * activity's onLayoutShopTypeClick runs.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopTypeClickListener2 implements View.OnClickListener {
    final ShopInfoActivity shopInfoActivity;

    ShopTypeClickListener2(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.shopInfoActivity.onLayoutShopTypeClick();
    }
}

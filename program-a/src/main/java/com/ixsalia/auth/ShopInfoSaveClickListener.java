/*
 * Save button handler for ShopInfo: records the click, then calls shopInfo.save().
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopInfoSaveClickListener implements View.OnClickListener {

    final ShopInfo shopInfo;

    ShopInfoSaveClickListener(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);

        // Tracking runs first, so the click is recorded even if save fails.
        shopInfo.save();

    }
}

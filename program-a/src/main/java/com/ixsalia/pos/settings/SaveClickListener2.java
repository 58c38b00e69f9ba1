/*
 * Handles taps on the shop info screen's save button. Each tap is recorded with TrackViewHelper,
 * then the activity's onButtonSaveClick runs.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener2 implements View.OnClickListener {
    final ShopInfoActivity shopInfoActivity;

    SaveClickListener2(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.shopInfoActivity.onButtonSaveClick();
    }
}

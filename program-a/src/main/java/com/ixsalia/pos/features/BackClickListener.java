/*
 * Click listener that records the click through the tracking helper and then finishes the product
 * picture management activity, closing that screen.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity pictureActivity;

    BackClickListener(ProductPictureManagementActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        pictureActivity.finish();
    }
}

/*
 * Closes the product picture screen on click, reporting the click to the tracking helper before
 * finishing the activity.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductPictureCloseClickListener implements View.OnClickListener {
    private final ProductPictureManagementActivity activity;

    ProductPictureCloseClickListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}

/*
 * Reports the click to the tracking helper, then asks the activity to show its type dialog,
 * passing null as the argument.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductPictureTypeClickListener implements View.OnClickListener {
    private final ProductPictureManagementActivity activity;

    ProductPictureTypeClickListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showTypeDialog(null);
    }
}

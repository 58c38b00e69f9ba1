/*
 * Click listener whose only action is recording the click through the tracking helper. Attaching
 * it makes a view report clicks without changing any screen state.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TrackOnlyClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity.ProductTypeAdapter productTypeAdapter;
    final ProductPictureManagementActivity pictureActivity;

    TrackOnlyClickListener(ProductPictureManagementActivity.ProductTypeAdapter productTypeAdapter,
                           ProductPictureManagementActivity activity) {
        this.productTypeAdapter = productTypeAdapter;
        pictureActivity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
    }
}

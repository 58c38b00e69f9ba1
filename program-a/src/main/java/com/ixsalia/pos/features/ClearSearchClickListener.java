/*
 * Click listener that records the click and then empties the picture management activity's product
 * query field by setting its text to an empty string.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearSearchClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity pictureActivity;

    ClearSearchClickListener(ProductPictureManagementActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        pictureActivity.product_query_et.setText("");
    }
}

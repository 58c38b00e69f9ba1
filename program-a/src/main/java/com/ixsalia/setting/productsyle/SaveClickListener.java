/*
 * Save control of the product page style settings: the click is recorded through TrackViewHelper,
 * and then the activity's save method does the saving.
 */
package com.ixsalia.setting.productsyle;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final ProductPageStyleSettingActivity activity;

    /**
     * Instantiates a new Save click listener.
     *
     * @param activity the activity
     */
    SaveClickListener(ProductPageStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.save();
    }
}

/*
 * Back control of the product page style settings. It records the click through TrackViewHelper,
 * then hands off to the activity's onBackPressed, so the activity's own back handling decides what
 * happens.
 */
package com.ixsalia.setting.productsyle;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackPressListener implements View.OnClickListener {
    final ProductPageStyleSettingActivity activity;

    /**
     * Instantiates a new Back press listener.
     *
     * @param activity the activity
     */
    BackPressListener(ProductPageStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.onBackPressed();
    }
}

package com.ixsalia.setting.productsyle;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SecondTabClickListener implements View.OnClickListener {
    final ProductPageStyleSettingActivity activity;

    /**
     * Instantiates a new Second tab click listener.
     *
     * @param activity the activity
     */
    SecondTabClickListener(ProductPageStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Index 2 is the second tab. This call takes one argument, and the call after the confirm
        // dialog takes two.
        activity.replaceFragment(2);
    }
}

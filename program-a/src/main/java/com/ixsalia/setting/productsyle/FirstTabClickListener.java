package com.ixsalia.setting.productsyle;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FirstTabClickListener implements View.OnClickListener {
    final ProductPageStyleSettingActivity activity;

    /**
     * Instantiates a new First tab click listener.
     *
     * @param activity the activity
     */
    FirstTabClickListener(ProductPageStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Tabs are numbered from 1. DialogActionListener treats only positive indices as tabs.
        activity.replaceFragment(1);
    }
}

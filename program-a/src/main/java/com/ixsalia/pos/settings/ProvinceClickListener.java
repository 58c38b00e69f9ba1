/*
 * Reports each click on the province field to the tracking helper, then asks the settings activity
 * to handle the province click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProvinceClickListener implements View.OnClickListener {

    final InitialSettingsActivity activity;

    ProvinceClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onProvinceClick();
    }
}

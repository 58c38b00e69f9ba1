/*
 * Reports each click on the city field to the tracking helper, then asks the settings activity to
 * handle the city click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CityClickListener implements View.OnClickListener {

    final InitialSettingsActivity activity;

    CityClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onCityClick();
    }
}

/*
 * Reports each click on the district field to the tracking helper, then asks the settings activity
 * to handle the district click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DistrictClickListener implements View.OnClickListener {

    final InitialSettingsActivity activity;

    DistrictClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onDistrictClick();
    }

}

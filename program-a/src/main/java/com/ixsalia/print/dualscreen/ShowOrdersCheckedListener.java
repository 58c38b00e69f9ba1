/*
 * A check listener that records the tracking event, saves the show-orders flag and, on unchecking,
 * calls setMemberVisible(false) on the presentation if one is referenced.
 */
package com.ixsalia.print.dualscreen;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;

class ShowOrdersCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DualScreenSettingsActivity activity;

    ShowOrdersCheckedListener(DualScreenSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        RootApplication.getIxsaliaPreferenceManager().setShowOrdersEnabled(isChecked);

        // Checking only saves the flag; nothing is pushed to the presentation in that case.
        if (!isChecked && DualScreenPresentation.getReference() != null) {
            DualScreenPresentation.getReference().setMemberVisible(false);
        }
    }
}

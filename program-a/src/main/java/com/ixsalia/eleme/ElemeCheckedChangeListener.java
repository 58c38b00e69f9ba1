/*
 * Records the switch change for tracking and saves the new checked state through PosSettings.
 */
package com.ixsalia.eleme;

import android.widget.CompoundButton;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Tracks the switch change and stores its state in the preferences
 */
final class ElemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ElemeActivity activity;

    ElemeCheckedChangeListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // Runs on every state change, including calls to setChecked from code, so the stored value
        // follows the button whether or not the user moved it.
        PosSettings.getInstance().setElemeCheckedPreference(isChecked);
    }
}

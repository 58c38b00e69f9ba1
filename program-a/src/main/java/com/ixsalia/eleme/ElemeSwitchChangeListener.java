package com.ixsalia.eleme;

import android.widget.CompoundButton;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Tracks the switch change and stores its state in the preferences
 */
final class ElemeSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ElemeActivity activity;

    ElemeSwitchChangeListener(ElemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the switch preference, separate from the checked preference kept by
     * ElemeCheckedChangeListener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        PosSettings.getInstance().setElemeSwitchPreference(isChecked);
    }
}

/*
 * Records each change of the compound button for tracking and writes the new checked state into
 * the Meituan switch setting of the PosSettings singleton.
 */
package com.ixsalia.meituan;

import android.widget.CompoundButton;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

class MeituanCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MeituanActivity activity;

    MeituanCheckedChangeListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TrackViewHelper.trackViewOnCheckedChanged(compoundButton, checked);
        PosSettings.getInstance().setMeituanSwitchChecked(checked);
    }
}

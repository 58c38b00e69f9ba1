/*
 * Forwards a save click on the settings screen to the activity's save after tracking. The activity
 * handles everything about saving.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopSettingsSaveClickListener implements View.OnClickListener {
        private final WeshopSettingsActivity activity;
        
        WeshopSettingsSaveClickListener(WeshopSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.activity.save();
        }
}

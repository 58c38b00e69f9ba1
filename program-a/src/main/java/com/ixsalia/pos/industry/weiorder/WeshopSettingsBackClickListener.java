/*
 * Sends the settings screen's back button to the activity's onBackPressed after tracking, so it
 * behaves like the system back key.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopSettingsBackClickListener implements View.OnClickListener {
        private final WeshopSettingsActivity activity;
        
        WeshopSettingsBackClickListener(WeshopSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.activity.onBackPressed();
        }
}

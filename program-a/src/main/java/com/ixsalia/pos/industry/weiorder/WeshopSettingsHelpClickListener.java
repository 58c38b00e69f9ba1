/*
 * Forwards a help click to the activity's onHelpClick after tracking. What the help shows is left
 * entirely to the activity.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopSettingsHelpClickListener implements View.OnClickListener {
        private final WeshopSettingsActivity activity;
        
        WeshopSettingsHelpClickListener(WeshopSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.activity.onHelpClick();
        }
}

/*
 * Switches the settings activity to tab 4 on click, after tracking. The number is the index
 * replaceFragment uses to select the fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SettingsTab4ClickListener implements View.OnClickListener {
        private final WeshopSettingsActivity activity;
        
        SettingsTab4ClickListener(WeshopSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.activity.replaceFragment(4);
        }
}

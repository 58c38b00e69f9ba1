/*
 * Switches the settings activity to tab 3 when its header is clicked. The constant is the index
 * replaceFragment uses to choose the fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SettingsTab3ClickListener implements View.OnClickListener {
        private final WeshopSettingsActivity activity;
        
        SettingsTab3ClickListener(WeshopSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.activity.replaceFragment(3);
        }
}

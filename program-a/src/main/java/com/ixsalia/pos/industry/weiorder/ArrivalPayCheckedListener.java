/*
 * Copies the arrival-pay switch state into the fragment's currentSettings each time the switch
 * changes, after the change is recorded for tracking.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class ArrivalPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final WeshopPaymentSettingsFragment fragment;
        
        ArrivalPayCheckedListener(WeshopPaymentSettingsFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            // Only the shared in-memory settings object is written here; this listener makes no
            // save call of its own.
            this.fragment.currentSettings.setArrivalPay(isChecked);
        }
}

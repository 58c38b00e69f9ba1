/*
 * Copies the WeChat pay switch state into the fragment's currentSettings on every change, after
 * tracking.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class WechatPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final WeshopPaymentSettingsFragment fragment;
        
        WechatPayCheckedListener(WeshopPaymentSettingsFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            // Only the shared in-memory settings object is updated; no save call is made from this
            // listener.
            this.fragment.currentSettings.setWechatPay(isChecked);
        }
}

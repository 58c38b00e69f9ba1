/*
 * Passes the WeChat switch state to the presenter's setWechatPayment on every change, after
 * tracking. The order WeChat switch uses setOrderWechatPayment instead.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutWechatCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutWechatCheckedListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            activity.presenter.setWechatPayment(isChecked);
        }
}

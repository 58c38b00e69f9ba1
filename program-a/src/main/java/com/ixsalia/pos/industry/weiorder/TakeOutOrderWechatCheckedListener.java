/*
 * Passes the order WeChat switch state to the presenter's setOrderWechatPayment on every change,
 * after tracking. The plain WeChat switch goes to setWechatPayment instead.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutOrderWechatCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutOrderWechatCheckedListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            activity.presenter.setOrderWechatPayment(isChecked);
        }
}

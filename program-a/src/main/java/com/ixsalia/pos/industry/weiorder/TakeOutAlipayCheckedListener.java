package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Passes the arrival payment switch state straight to the presenter. The order-level Alipay switch
 * uses setOrderAlipayPayment instead.
 */
class TakeOutAlipayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutAlipayCheckedListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            this.activity.presenter.setArrivalPayment(isChecked);
        }
}

package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Passes the order Alipay switch state straight to the presenter, unlike the arrival payment
 * switch, which uses setArrivalPayment.
 */
class TakeOutOrderAlipayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutOrderAlipayCheckedListener(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            activity.presenter.setOrderAlipayPayment(isChecked);
        }
}

/*
 * Makes a tap anywhere on the arrival payment row act like a tap on that row's right-hand check
 * box.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutRowClickListenerTwo implements View.OnClickListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutRowClickListenerTwo(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // forwards the row click to the row's toggle
            activity.content.arrivalPayment.checkBoxRight.getView().performClick();
        }
}

/*
 * Save button handler for the take-out payment screen. After tracking the click it calls the
 * activity's save and leaves everything about saving to the activity.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutSaveClickListener2 implements View.OnClickListener {
        private final TakeOutPaymentSettingsActivity activity;
        
        TakeOutSaveClickListener2(TakeOutPaymentSettingsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            activity.save();
        }
}

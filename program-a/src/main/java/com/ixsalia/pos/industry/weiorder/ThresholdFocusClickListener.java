/*
 * Moves keyboard focus to the threshold field when its surrounding row is tapped, so a tap outside
 * the text box still selects the field.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ThresholdFocusClickListener implements View.OnClickListener {
        private final CouponDialog dialog;
        
        ThresholdFocusClickListener(CouponDialog dialog) {
                this.dialog = dialog;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.dialog.etThreshold.requestFocus();
        }
}

/*
 * Moves keyboard focus to the discount field when its surrounding row is tapped, so a tap outside
 * the text box still selects the field.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DiscountFocusClickListener implements View.OnClickListener {
        private final CouponDialog dialog;
        
        DiscountFocusClickListener(CouponDialog dialog) {
                this.dialog = dialog;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            this.dialog.etDiscount.requestFocus();
        }
}

/*
 * Handles a click on the add-coupon control. It records the click for tracking, then asks the
 * adapter's owning activity to show the coupon dialog with a null coupon rather than an existing
 * one.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AddCouponClickListener implements View.OnClickListener {
        private final WeshopCouponsActivity.CouponAdapter adapter;
        
        AddCouponClickListener(WeshopCouponsActivity.CouponAdapter adapter) {
                this.adapter = adapter;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            adapter.activity.showCouponDialog(null);
        }
}

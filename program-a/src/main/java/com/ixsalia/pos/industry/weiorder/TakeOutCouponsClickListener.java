/*
 * Click handler that records the tap and opens the coupon screen for the takeout marketing
 * activity, passing its coupons and asking for a result.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutCouponsClickListener implements View.OnClickListener {
    private final TakeOutMarketingActivity activity;

    TakeOutCouponsClickListener(TakeOutMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(activity.getActivity(), WeshopCouponsActivity.class);
        // The extra key and request code 1 match those used by the marketing fragment's coupon
        // listener, so the coupon screen is started the same way from both places.
        intent.putExtra("couponList", activity.coupons);
        activity.startActivityForResult(intent, 1);
    }
}

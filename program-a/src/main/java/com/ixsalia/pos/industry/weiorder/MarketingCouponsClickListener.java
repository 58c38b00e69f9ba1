/*
 * Click handler that records the tap and starts the coupon screen from the marketing fragment,
 * handing it the fragment's coupons and expecting a result back.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MarketingCouponsClickListener implements View.OnClickListener {
    private final WeshopMarketingFragment fragment;

    MarketingCouponsClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(fragment.getActivity(), WeshopCouponsActivity.class);
        // The "couponList" key must match the key the coupon screen reads, and request code 1 must
        // match the code the result handler checks for.
        intent.putExtra("couponList", fragment.coupons);
        fragment.startActivityForResult(intent, 1);
    }
}

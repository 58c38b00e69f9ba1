/*
 * Click handler bound to one row of the coupon list. It records the click, then has the adapter's
 * activity show a dialog for the item found at the stored position.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CouponItemClickListener implements View.OnClickListener {

    final WeshopCouponsActivity.CouponAdapter adapter;
    final int position;

    CouponItemClickListener(final WeshopCouponsActivity.CouponAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        adapter.activity.showCouponDialog(adapter.getItem(position));
    }
}

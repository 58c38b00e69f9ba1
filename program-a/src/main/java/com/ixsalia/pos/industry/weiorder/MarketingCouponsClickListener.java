package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MarketingCouponsClickListener implements View.OnClickListener {
    private final WeshopMarketingFragment f;

    MarketingCouponsClickListener(WeshopMarketingFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(f.getActivity(), WeshopCouponsActivity.class);
        intent.putExtra("couponList", f.coupons);
        // Started from the fragment, so the result with request code 1 comes back to the
        // fragment's onActivityResult.
        f.startActivityForResult(intent, 1);
    }
}

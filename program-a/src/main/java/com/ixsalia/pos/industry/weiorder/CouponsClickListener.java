/*
 * Opens the coupon list screen with the fragment's current coupons attached and waits for a
 * result.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CouponsClickListener implements View.OnClickListener {
        private final WeshopPaymentSettingsFragment fragment;
        
        CouponsClickListener(WeshopPaymentSettingsFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            Intent intent = new Intent(fragment.getActivity(), WeshopCouponsActivity.class);
            // The list travels under the key "couponList"; the receiving activity has to read that
            // same key.
            intent.putExtra("couponList", fragment.currentSettings.getCoupons());
            // Request code 1 identifies this launch when the fragment later receives the result.
            fragment.startActivityForResult(intent, 1);
        }
}

/*
 * Click handler that tracks the tap and then runs the fragment's discount action, except in the
 * retail edition running in debug mode, where the tap is only tracked.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.config.AppConfig;
import com.ixsalia.track.util.TrackViewHelper;

class DiscountClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    DiscountClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!(LQKVersion.isRetailEdition() && AppConfig.getInstance()
                .isDebugMode())) {
            fragment.onDiscountClick();
        }
    }
}

/*
 * Passes the shop-open switch on to the fragment's presenter: each change of the checked state is
 * first recorded for tracking and then handed to setOpenShop as the new open flag.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class OpenShopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopInfoFragment fragment;

    OpenShopSwitchListener(WeshopInfoFragment weshopInfoFragment) {
        this.fragment = weshopInfoFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        if (!isChecked) {
            fragment.presenter.setOpenShop(isChecked);
        } else {
            fragment.presenter.setOpenShop(isChecked);
        }
    }
}

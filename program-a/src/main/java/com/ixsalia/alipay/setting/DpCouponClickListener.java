/*
 * Toggles the presenter's dpCoupons flag on each click: the setter receives the inverse of the
 * current value, so true becomes false and false becomes true.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DpCouponClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    DpCouponClickListener(OtherPaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(settingActivity.presenter.dpCoupons){
            settingActivity.presenter.setDPCoupons(false);
        }else{
            settingActivity.presenter.setDPCoupons(true);
        }

    }
}

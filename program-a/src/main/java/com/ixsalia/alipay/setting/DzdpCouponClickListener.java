/*
 * Toggles the presenter's dzdpCoupons flag on each click, after first recording in the preference
 * store that this option was clicked.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.track.util.TrackViewHelper;

class DzdpCouponClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    DzdpCouponClickListener(OtherPaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A preference manager is opened for this one write and closed before the toggle, so no
        // handle stays open.
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(settingActivity);
        mIxsaliaPreferenceManager.markDzdpCouponsClicked();
        mIxsaliaPreferenceManager.close();
        if(settingActivity.presenter.dzdpCoupons){
            settingActivity.presenter.setDZDPCoupons(false);
        }else{
            settingActivity.presenter.setDZDPCoupons(true);
        }

    }
}

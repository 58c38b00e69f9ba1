/*
 * Toggles the presenter's meiTuanCoupons flag on each click, after first recording in the
 * preference store that this option was clicked.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.track.util.TrackViewHelper;

class MeiTuanCouponClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    MeiTuanCouponClickListener(OtherPaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A preference manager is opened for this one write and closed before the toggle, so no
        // handle stays open.
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(settingActivity);
        mIxsaliaPreferenceManager.markMeiTuanCouponsClicked();
        mIxsaliaPreferenceManager.close();
        if(settingActivity.presenter.meiTuanCoupons){
            settingActivity.presenter.setMeiTuanCoupons(false);
        }else{
            settingActivity.presenter.setMeiTuanCoupons(true);
        }
    }
}

/*
 * Shows the activity's SMS type dialog on tap, but only while editEnable is set; otherwise the tap
 * is only tracked.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SmsTypeClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    SmsTypeClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (activity.editEnable) {
            activity.smsTypeDialog.show();
        }
    }
}

/*
 * Shows the activity's SMS edit dialog on tap, but only while editEnable is set, so mSmsEditDialog
 * must exist by then.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SmsEditClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    SmsEditClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (activity.editEnable) {
            activity.mSmsEditDialog.show();
        }
    }
}

/*
 * Opens the SMS purchase screen when its view is tapped, and passes along how many SMS the
 * activity's organisation record still has left.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.track.util.TrackViewHelper;

class BuySmsClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    BuySmsClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(activity, BuySmsActivity.class);
        // This value is read at click time, so orgSmsEntity must already be loaded whenever the
        // button can be tapped.
        intent.putExtra("SMS_QUANTITY_LEFT", activity.orgSmsEntity.nSMSQuantityLeft);
        activity.startActivity(intent);
    }
}

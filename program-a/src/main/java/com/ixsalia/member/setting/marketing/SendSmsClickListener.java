/*
 * Sends the activity's SMS on tap unless checkSmsContent flags the content, in which case
 * sendMessage is not called.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SendSmsClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    SendSmsClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A true result means the content did not pass the check.
        if (activity.checkSmsContent()) {
            return;
        }
        activity.sendMessage();
    }
}

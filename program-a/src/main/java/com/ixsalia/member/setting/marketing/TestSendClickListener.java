/*
 * Records the click through TrackViewHelper and then shows the activity's test-send dialog.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestSendClickListener implements View.OnClickListener{
    final DiscountMarketActivity activity;

    TestSendClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // mTestSendDialog must already exist on the activity by the first click.
        activity.mTestSendDialog.show();
    }
}

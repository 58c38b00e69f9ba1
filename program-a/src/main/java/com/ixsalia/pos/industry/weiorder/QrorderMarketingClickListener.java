/*
 * Sends a click to the tracking helper and then passes it on to the check box on the right of the
 * fragment's offline WeChat pay row.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class QrorderMarketingClickListener implements View.OnClickListener {
    final QrorderMarketingFragment fragment;
    QrorderMarketingClickListener(QrorderMarketingFragment qrorderMarketingFragment) {
        fragment=qrorderMarketingFragment;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        // performClick runs the check box's own click handling, so the row acts as if the box
        // itself were tapped.
        fragment.content.offlineWechatPayRow.checkBoxRight.getView().performClick();
    }
}

/*
 * Sends a click to the tracking helper and then passes it on to the fragment's aliPayView through
 * performClick. That view's own click handling does the work.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeiOrderSettingAliPayClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;
    WeiOrderSettingAliPayClickListener(WeiOrderSettingFragment weiOrderSettingFragment) {
        fragment=weiOrderSettingFragment;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        fragment.content.aliPayView.performClick();
    }
}

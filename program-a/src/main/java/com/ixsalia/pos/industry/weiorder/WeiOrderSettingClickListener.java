/*
 * Reports a click to the tracking helper and then hands the click to the fragment's
 * handleSettingClick, which holds all of its handling.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeiOrderSettingClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;
    WeiOrderSettingClickListener(WeiOrderSettingFragment weiOrderSettingFragment) {
        fragment=weiOrderSettingFragment;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        fragment.handleSettingClick();
    }
}

/*
 * On a title bar click, records the click and registers the activity's titleBar with the current
 * fragment through addChangeListener.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsalia.setting.scale.contract.BaseScaleView;
import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScaleTitleBarClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScaleTitleBarClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Fragment currentFragment = activity.currentFragment;
        // Registration runs again on every click. A null fragment or one that does not implement
        // BaseScaleView is skipped.
        if (currentFragment instanceof BaseScaleView) {
            ((BaseScaleView) currentFragment).addChangeListener(activity.titleBar);
        }
    }
}

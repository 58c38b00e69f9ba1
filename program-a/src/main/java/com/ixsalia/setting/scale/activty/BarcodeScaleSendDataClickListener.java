/*
 * Records the click, then asks the current fragment to send its data. The cast requires
 * currentFragment to be a BarcodeScaleProductListFragment: another type throws ClassCastException
 * and null throws NullPointerException.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.setting.scale.fragment.BarcodeScaleProductListFragment;
import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScaleSendDataClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScaleSendDataClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ((BarcodeScaleProductListFragment) activity.currentFragment).sendData();
    }
}

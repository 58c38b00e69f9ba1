/*
 * Records the click, then asks the current fragment to print its data. The cast requires
 * currentFragment to be a BarcodeScaleProductListFragment: another type throws ClassCastException
 * and null throws NullPointerException.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.setting.scale.fragment.BarcodeScaleProductListFragment;
import com.ixsalia.track.util.TrackViewHelper;

class BarcodeScalePrintClickListener implements View.OnClickListener {
    final BarcodeScaleActivity activity;
    BarcodeScalePrintClickListener(BarcodeScaleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ((BarcodeScaleProductListFragment) activity.currentFragment).printData();
    }
}

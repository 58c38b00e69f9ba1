/*
 * Header label handler: picks one of the column's two sort arrows and hands it to the host's
 * performClick, so repeated taps alternate between the arrows.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortLabelClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    SortLabelClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        View[] arrows = (View[]) v.getTag();
        // The tag is the two-arrow array set in setSort; arrows[0] is chosen only while arrows[1]
        // is selected, otherwise arrows[1].
        if (arrows[1].isSelected())
            host.performClick(arrows[0]);
        else
            host.performClick(arrows[1]);
    }
}

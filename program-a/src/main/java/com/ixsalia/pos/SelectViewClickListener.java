/*
 * Reports the tap to TrackViewHelper, then passes the tapped view to
 * PayTypeSelectSpecific.setSelected.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SelectViewClickListener implements View.OnClickListener {
    final PayTypeSelectSpecific selectSpecific;
    SelectViewClickListener(PayTypeSelectSpecific selectSpecific) {
        this.selectSpecific = selectSpecific;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        selectSpecific.setSelected(v);
    }
}

/*
 * Confirms the pay-type selection. It reports the tap, saves only when isChanged reports a change,
 * and then finishes the screen with a positive result either way.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ConfirmClickListener implements View.OnClickListener {
    final PayTypeSelectSpecific selectSpecific;
    ConfirmClickListener(PayTypeSelectSpecific selectSpecific) {
        this.selectSpecific = selectSpecific;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (selectSpecific.isChanged()) {
            selectSpecific.save();
        }
        selectSpecific.resultAndFinish(true);
    }
}

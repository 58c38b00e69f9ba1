/*
 * Click handler that records the click and sends a zero command to the scale through
 * NewScaleModel. The handler does not use the PosActivity it holds.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.track.util.TrackViewHelper;

class ScaleClickListener implements View.OnClickListener {
    final PosActivity posActivity;

    ScaleClickListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        NewScaleModel.INSTANCE.sendZero();
    }
}

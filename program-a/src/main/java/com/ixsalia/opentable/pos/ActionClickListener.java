/*
 * Click handler for the adapter's action view. It records the click with TrackViewHelper, then
 * runs the adapter's onActionClick callback with no arguments.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ActionClickListener implements View.OnClickListener {
    final PosActivityTableNumberAdapter this$0;

    ActionClickListener(PosActivityTableNumberAdapter adapter) {
        this$0 = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        this$0.onActionClick.invoke();
    }
}

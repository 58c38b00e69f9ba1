/*
 * Wraps a callback and a fixed position into a click listener. Each click is first passed to the
 * tracking helper, then forwarded with its position, so one callback can serve several views.
 */
package com.ixsalia.sapphire.listener;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final PositionClickCallback mListener;

    public PositionClickListener(PositionClickCallback listener, int position) {
        this.mListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        mListener.onPositionClick(position,v);
    }

    public interface PositionClickCallback {
        void onPositionClick(int position,View v);
    }
}

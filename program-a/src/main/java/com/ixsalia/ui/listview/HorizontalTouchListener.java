/*
 * Forwards each touch event on the attached view to the horizontal list's gesture detector. It
 * reports the event as consumed exactly when the detector handles it.
 */
package com.ixsalia.ui.listview;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView horizontalListView;

    HorizontalTouchListener(HorizontalListView horizontalListView) {
        this.horizontalListView = horizontalListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return horizontalListView.mGestureDetector.onTouchEvent(event);
    }
}

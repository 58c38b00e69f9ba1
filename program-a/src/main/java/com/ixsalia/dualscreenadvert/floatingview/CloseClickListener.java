/*
 * Click handler for the floating icon's close button. It reports the click to TrackViewHelper and
 * then asks the FloatingWindowManager singleton to remove the floating view on the main thread.
 */
package com.ixsalia.dualscreenadvert.floatingview;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {

    final FloatingIconView floatingIconView;
    CloseClickListener(FloatingIconView floatingIconView){
        this.floatingIconView=floatingIconView;
    }


    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);

        FloatingWindowManager.get().remove();
    }
}

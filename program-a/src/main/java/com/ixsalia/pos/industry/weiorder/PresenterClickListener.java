/*
 * Records each click for tracking, then hands the fragment to its presenter's handleClick, so the
 * presenter decides what the click does.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PresenterClickListener implements View.OnClickListener {
    final WeshopInfoFragment fragment;

    PresenterClickListener(WeshopInfoFragment weshopInfoFragment) {
        this.fragment = weshopInfoFragment;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        fragment.presenter.handleClick(fragment);
    }
}

/*
 * Passes the left text view of the align row to the fragment's anchorPopup and then shows the
 * shared alignPopup; the right-side listener does the same with the right view.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class LeftAlignPopupClickListener implements View.OnClickListener {
    private final WeshopInfoFragment fragment;

    LeftAlignPopupClickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        fragment.anchorPopup(fragment.content.alignRow.tvLeft.getView());
        fragment.alignPopup.show();
    }
}

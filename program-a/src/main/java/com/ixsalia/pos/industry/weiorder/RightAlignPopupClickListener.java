/*
 * Passes the right text view of the align row to anchorPopup, then shows the shared alignPopup;
 * the left-side listener does the same with the left view.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RightAlignPopupClickListener implements View.OnClickListener {
    private final WeshopInfoFragment fragment;

    RightAlignPopupClickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        fragment.anchorPopup(fragment.content.alignRow.tvRight.getView());
        fragment.alignPopup.show();
    }
}

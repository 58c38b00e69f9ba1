/*
 * Click handler that records the click and closes the PopupWindow it was given; the fragment
 * reference is stored but not used.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;
import android.widget.PopupWindow;

import com.ixsalia.track.util.TrackViewHelper;

class PopupDismissClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final PopupWindow popupWindow;

    PopupDismissClickListener(WeshopBindingFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        popupWindow.dismiss();
    }
}

/*
 * Reports each click on its view to TrackViewHelper and takes no other action, so the click is
 * recorded without changing the layout.
 */
package com.ixsalia.ui.container;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TrackOnlyClickListener implements View.OnClickListener {
    final LayoutLeftTextRightLabelWithAddButton button;

    TrackOnlyClickListener(LayoutLeftTextRightLabelWithAddButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
    }
}

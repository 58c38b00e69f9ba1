package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * The anchor shows while the type list is empty; a click opens the dialog for a new type.
 */
class AnchorClickListener implements View.OnClickListener {
    final ProductTypePanel panel;

    AnchorClickListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        panel.typeDialog.showForEdit(null, "", "", true);
    }
}

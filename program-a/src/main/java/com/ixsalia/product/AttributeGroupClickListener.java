/*
 * Tracks a click, moves focus to the dialog's title view, then opens the attribute group select
 * dialog of that same edit dialog.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AttributeGroupClickListener implements View.OnClickListener {
    final ProductTypeEditDialog dialog;

    AttributeGroupClickListener(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.tvTitle.requestFocus();
        dialog.showAttributeGroupSelectDialog();
    }
}

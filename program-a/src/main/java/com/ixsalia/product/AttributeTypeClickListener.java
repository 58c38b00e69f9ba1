/*
 * Opens a fresh type picker for ProductDetailDialog on each click, preselected at its current
 * selectedIndex. The choice goes to TypeSelectionListener, which writes it back into that dialog.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class AttributeTypeClickListener implements View.OnClickListener {

    final ProductDetailDialog detailDialog;

    AttributeTypeClickListener(ProductDetailDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Moves focus off the input fields to the title. Nothing opens while typeNames is null.
        detailDialog.tvTitle.requestFocus();
        final ProductDetailDialog dialog1 = detailDialog;
        if (dialog1.typeNames != null) {
            dialog1.typeDialog = new SelectDialog<>(
                    dialog1.mActivity,
                    dialog1.typeNames,
                    new TypeSelectionListener(AttributeTypeClickListener.this));
            dialog1.typeDialog.setSelect(dialog1.selectedIndex);
            dialog1.typeDialog.show();
        }
    }
}

/*
 * Click handler that records the tapped view through TrackViewHelper and then cancels the
 * ProductAttributeDialog it was built with, which closes that dialog with no other action.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AttributeDialogCloseClickListener implements View.OnClickListener {
    final ProductAttributeDialog productAttributeDialog;

    AttributeDialogCloseClickListener(ProductAttributeDialog productAttributeDialog) {
        this.productAttributeDialog = productAttributeDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        productAttributeDialog.cancel();
    }
}

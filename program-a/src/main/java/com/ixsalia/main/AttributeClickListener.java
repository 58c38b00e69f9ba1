/*
 * Hands the dialog's edited copy of the line, its attribute group ids and the attributes chosen so
 * far to the lazily made attribute choice dialog.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.StringUtils;

/**
 * Opens the attribute choice for the line being edited; the choice comes back through
 * setAttributeList.
 */
class AttributeClickListener implements View.OnClickListener {
    final SelectedEditProductDialog dialog;

    AttributeClickListener(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A click before a line has been copied into the dialog does nothing.
        if (dialog.clonedProduct != null) {
            String groupIds = dialog.clonedProduct.getAttributeGroupID();
            // Group ids for which StringUtils.isNull holds are passed as an empty string.
            dialog.selectMandatoryAttributeDialogLazy.get().show(dialog.clonedProduct, false,
                    StringUtils.isNull(groupIds) ? "" : groupIds, dialog.attributeList);
        }
    }
}

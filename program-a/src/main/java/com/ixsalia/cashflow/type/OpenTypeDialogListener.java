/*
 * Opens a type picker anchored to the create dialog's type label and built from the dialog's
 * loaded type list. A pick goes to TypeSelectListener, which updates the dialog's typeID.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;

class OpenTypeDialogListener implements View.OnClickListener {
    final SubTypeCreateDialog dialog;

    OpenTypeDialogListener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // A new picker is built on each click and stored on the dialog, replacing any earlier one.
        dialog.typeDialog = new MultiSelectDialog<>(
                dialog.mActivity, dialog.list, new TypeSelectListener(this));
        dialog.typeDialog.setAnchorView(dialog.typeTv, -1);
        dialog.typeDialog.show();
    }
}

/*
 * On each tap, opens a new selection dialog over the create dialog's type list and binds it to the
 * type label. TypeSelectListener applies the pick.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;

class TypeClickListener implements View.OnClickListener {
    final CashFlowCreateDialog dialog;

    TypeClickListener(CashFlowCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.typeDialog = new MultiSelectDialog<>(dialog.mActivity, dialog.list, new TypeSelectListener(TypeClickListener.this));
        dialog.typeDialog.bindTextView(dialog.typeTv, -1);
        dialog.typeDialog.show();
    }
}

/*
 * On each tap, opens a fresh selection dialog over the create dialog's current subTypeList and
 * binds it to the subtype label. SubTypeSelectListener applies the chosen entry.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;

class SubTypeClickListener implements View.OnClickListener {
    final CashFlowCreateDialog dialog;

    SubTypeClickListener(CashFlowCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.subtypeDialog = new MultiSelectDialog<>(dialog.mActivity, dialog.subTypeList, new SubTypeSelectListener(SubTypeClickListener.this));
        dialog.subtypeDialog.bindTextView(dialog.subTypeTv, -1);
        dialog.subtypeDialog.show();
    }
}

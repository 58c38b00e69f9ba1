/*
 * Opens a subtype picker on the detail screen, tied to the subtype label.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;

class DetailSubTypeClickListener implements View.OnClickListener{
    final CashFlowDetailActivity detailActivity;

    DetailSubTypeClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A new dialog is built on each click from the activity's current subTypeList. This way a
        // list reloaded after a type change is shown, and the activity keeps the dialog in its
        // field.
        detailActivity.subtypeDialog = new MultiSelectDialog<>(detailActivity,detailActivity.subTypeList, new DetailSubTypeSelectListener(this));
        detailActivity.subtypeDialog.bindTextView(detailActivity.subTypeTv, -1);
        detailActivity.subtypeDialog.show();
    }
}

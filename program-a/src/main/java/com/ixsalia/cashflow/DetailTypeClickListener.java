/*
 * Opens a type picker on the detail screen, bound to the type label. A new dialog is built from
 * the activity's type list on each click and stored in its field.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MultiSelectDialog;

class DetailTypeClickListener implements View.OnClickListener{
    final CashFlowDetailActivity detailActivity;

    DetailTypeClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        detailActivity.typeDialog = new MultiSelectDialog<>(detailActivity, detailActivity.list, new DetailTypeSelectListener(this));
        detailActivity.typeDialog.bindTextView(detailActivity.typeTv, -1);
        detailActivity.typeDialog.show();
    }
}

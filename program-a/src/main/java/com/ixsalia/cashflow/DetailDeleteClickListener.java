/*
 * Handles the delete button on the detail screen by asking for confirmation in a ConfirmDialog.
 * The actual deletion is left to DetailDeleteConfirmListener.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DetailDeleteClickListener implements View.OnClickListener{
    final CashFlowDetailActivity detailActivity;

    DetailDeleteClickListener(CashFlowDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * 删除
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The confirm listener receives this object and reaches the detail activity through it.
        ConfirmDialog confirmDialog = new ConfirmDialog(detailActivity, new DetailDeleteConfirmListener(this));
        confirmDialog.setTitle(detailActivity.getString(R.string.cashflow_detail_delete));
        confirmDialog.setMessage(detailActivity.getString(R.string.cashflow_detail_delete_message));
        // The confirm button reuses the same string as the title.
        confirmDialog.setSureText(detailActivity.getString(R.string.cashflow_detail_delete));
        confirmDialog.setCancelText(detailActivity.getString(R.string.cashflow_detail_cancel));
        confirmDialog.show();
    }
}

/*
 * Handles a tap on the hold number: with no order selected it dismisses the dialog; otherwise it
 * opens a GradeInputDialog prefilled with the order's current number. The input dialog is created
 * once, with a TableNumberCallback, and reused on later taps.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.GradeInputDialog;

class TableNumberClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    TableNumberClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (this.dialog.selectedOrder == null) {
            this.dialog.dismiss();
            return;
        }
        if (this.dialog.mGradeDialog == null) {
            HoldOrderDialog holdOrderDialog = this.dialog;
            holdOrderDialog.mGradeDialog = new GradeInputDialog(holdOrderDialog.mActivity, 2, this.dialog.mActivity.getString(R.string.pos_main_hold_number_please_enter));
            this.dialog.mGradeDialog.setListener(new TableNumberCallback(this));
        }
        // The value is set before each show, so a reused dialog shows the number of the order
        // selected now.
        this.dialog.mGradeDialog.setValue(this.dialog.selectedOrder.getHeader().tableNumber);
        this.dialog.mGradeDialog.show();
    }
}

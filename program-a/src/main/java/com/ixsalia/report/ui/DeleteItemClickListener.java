/*
 * Handles a delete tap on a TransactionDetails screen by opening a yes/no confirm dialog whose
 * message depends on whether the order uses a member. The confirm step goes to
 * DeleteOrderConfirmListener, which receives this listener.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteItemClickListener implements View.OnClickListener {
    /**
     * Provides the context for the dialog and for every string it shows.
     */
    final TransactionDetails transactionDetails;

    DeleteItemClickListener(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        final ConfirmDialog dialog = new ConfirmDialog(transactionDetails, 1,
                new DeleteOrderConfirmListener(this));
        dialog.setTitle(transactionDetails.getString(R.string.ol_deleteItem));
        // Member orders get a different warning message from other orders.
        if (transactionDetails.isOrderUseMember()) {
            dialog.setMessageText(transactionDetails.getString(com.ixsalia.sapphire.R.string.sales_vip_change_deleteItemDetails));
        } else {
            dialog.setMessageText(transactionDetails.getString(com.ixsalia.sapphire.R.string.sales_change_deleteItemDetails));
        }
        dialog.setConfirmText(transactionDetails.getString(com.ixsalia.sapphire.R.string.ol_yes));
        dialog.setCancelText(transactionDetails.getString(com.ixsalia.sapphire.R.string.ol_no));

        dialog.show();
    }
}

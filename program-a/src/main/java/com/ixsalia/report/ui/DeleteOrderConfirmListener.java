/*
 * Handles the confirmation of an order deletion from the transaction details screen. Confirming
 * without a network is refused when online members or online mode are in use. Otherwise a waiting
 * dialog is shown and the order is deleted, either outright or by marking only. Cancel and dismiss
 * do nothing.
 */
package com.ixsalia.report.ui;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

class DeleteOrderConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final /* synthetic */ DeleteItemClickListener itemClickListener;

    DeleteOrderConfirmListener(DeleteItemClickListener deleteItemClickListener) {
        this.itemClickListener = deleteItemClickListener;
    }

    @Override
    public void onConfirm() {
        // Deleting needs the network when members or settings are kept online
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication()) && (this.itemClickListener.transactionDetails.isUseOnlineMember() || PosSettings.getInstance().getOnlineMode() == 1)) {
            ToastUtil.showToast(R.string.please_check_network);
        } else {
            // The waiting dialog is shown before either delete call starts.
            this.itemClickListener.transactionDetails.showWaitingDialog(true);
            // A flag on the details screen picks the delete path: true calls deleteOrder, false
            // calls deleteOnlyMark.
            if (this.itemClickListener.transactionDetails.whetherNewRecordOnDelete) {
                this.itemClickListener.transactionDetails.deleteOrder();
            } else {
                this.itemClickListener.transactionDetails.deleteOnlyMark();
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}

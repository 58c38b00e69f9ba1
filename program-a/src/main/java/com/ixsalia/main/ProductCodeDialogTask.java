/*
 * Runnable that shows an informational ConfirmDialog over the activity held by the watcher's
 * PayQrDialog. Its title, message and positive button text are all loaded from string resources.
 */
package com.ixsalia.main;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductCodeDialogTask implements Runnable {
    private final SettlementAmountWatcher watcher;

    ProductCodeDialogTask(SettlementAmountWatcher watcher){
        this.watcher = watcher;
    }

    @Override
    public void run() {
        ConfirmDialog confirmDialog = new ConfirmDialog(watcher.payQrDialog.activity, 3, null);
        // The title and button text are resolved through the dialog's mActivity field, reached by
        // casting to BaseLayoutDialog. The message uses its activity field.
        confirmDialog.setTitle(((BaseLayoutDialog) watcher.payQrDialog).mActivity.getString(R.string.pos_product_code_opendialog_title));
        confirmDialog.setMessage(watcher.payQrDialog.activity.getString(com.ixsalia.sapphire.R.string.membership_allows_negative_values_toomuch));
        confirmDialog.setPositiveText(((BaseLayoutDialog) watcher.payQrDialog).mActivity.getString(com.ixsalia.sapphire.R.string.pos_main_dialog_kown));
        confirmDialog.show();
    }
}

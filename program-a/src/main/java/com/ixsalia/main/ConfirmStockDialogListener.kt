/*
 * Reacts to the stock confirmation dialog. With clearStock set, confirming wipes the selected
 * products, both copies of the stock remark and the stock IDs, then continues to
 * clickToolbarCheck. Cancelling only clears the IDs before continuing. Without clearStock,
 * confirming calls confirmOrEnd.
 */
package com.ixsalia.main

import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.dialog.ConfirmDialog

class ConfirmStockDialogListener(val activity: PosManagerActivity, val clearStock: Boolean, val toolbarId: Int) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        if (clearStock) {
            activity.clearSelectProductData()
            RootApplication.getIxsaliaPreferenceManager().setStockRemark("")
            activity.setRemark("")
            // Saving after the clear stores the now-empty selection, so the saved stock matches
            // the screen.
            activity.saveStock(activity.getSelectProductData())
            activity.stockProductIDs.clear()
            activity.clickToolbarCheck(toolbarId)
        } else {
            activity.confirmOrEnd(toolbarId)
        }
    }

    override fun onDismiss() {
    }

    override fun onCancel() {
        if (clearStock) {
            activity.stockProductIDs.clear()
            activity.clickToolbarCheck(toolbarId)
        }
    }
}

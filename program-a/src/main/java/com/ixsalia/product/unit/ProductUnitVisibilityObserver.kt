/*
 * Shows the dialog's waiting popup when loading is true and dismisses it for false or null. It
 * checks isShowing first, so repeated values never show or dismiss the popup twice.
 */
package com.ixsalia.product.unit

import androidx.lifecycle.Observer

@Suppress("LeakingThis")
class ProductUnitVisibilityObserver(private val dialog: ProductUnitSelectDialog) :
    Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            if (!dialog.unitWaitingDialog.isShowing) dialog.unitWaitingDialog.show()
        } else {
            if (dialog.unitWaitingDialog.isShowing) dialog.unitWaitingDialog.dismiss()
        }
    }
}

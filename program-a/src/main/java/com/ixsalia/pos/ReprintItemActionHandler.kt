/*
 * Runs the reprint list's row actions for ReprintActivity: receipt and tag printing pass straight
 * to the activity, while settlement detail loads the order in a coroutine on the activity before
 * opening a PrintDialog.
 */
package com.ixsalia.pos

import com.ixsalia.log.TrackLogger
import com.ixsalia.main.PosControl
import kotlinx.coroutines.launch

class ReprintItemActionHandler(private val owner: ReprintActivity) : ReprintActivity.ReprintAdapter.ItemActionListener {

    override fun showSettlementDetail(position: Int) {
        owner.launch {
            val order = owner.adapter!!.getItem(position)
            // The progress dialog covers only the loadOrder call and is hidden before the result
            // is checked.
            owner.showDialog()
            val response = owner.loadOrder(order)
            owner.hideDialog()
            if (response.isSuccess.not()) {
                owner.showRequestErrorMessage(response)
                return@launch
            }
            try {
                // A null settlement order ends the coroutine quietly, and exceptions while
                // building or showing the dialog go to TrackLogger.
                val alldetail = PosControl.getSettlementOrder(order) ?: return@launch
                PrintDialog(owner.activity, alldetail).apply {
                    // On dismissal the adapter is told to refresh its rows.
                    setOnDismissListener(SettlementDialogDismissListener(owner))
                    show()
                }
            } catch (velFilterEx: Exception) {
                TrackLogger.reportException(velFilterEx)
            }
        }
    }

    override fun onReceiptPrint(position: Int) {
        owner.receiptPrint(owner.adapter!!.getItem(position))

    }

    override fun onTagPrint(position: Int) {
        owner.tagPrint(owner.adapter!!.getItem(position))
    }
}

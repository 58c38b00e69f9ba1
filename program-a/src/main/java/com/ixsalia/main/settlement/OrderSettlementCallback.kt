/*
 * Settlement callback bound to one order number that reacts only to cancel and retry. Cancelling
 * resumes settlement of that orderNo through the controller, retry calls finishRunnable, and the
 * other events are ignored.
 */
package com.ixsalia.main.settlement

import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosSettlementTask

internal class OrderSettlementCallback(
    private val settlementController: SettlementController,
    private val orderNo: String
) : PosSettlementTask.SettlementCallback {

    override fun onMessage(msg: String?) {
    }

    override fun onCancel() {
        settlementController.resumeSettlement(orderNo)
    }

    override fun onFinish() {
    }

    override fun onSettled(entity: PosActivitySettementEntity, isAgain: Boolean) {
    }

    override fun onPrint() {
    }

    override fun onRetry() {
        settlementController.finishRunnable()
    }
}

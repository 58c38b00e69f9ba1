/*
 * Forwards PosSettlementTask settlement events to an OrderActionView. Each event maps to one view
 * call with fixed arguments, and the event's own data is ignored.
 */
package com.ixsalia.util

import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.main.PosSettlementTask
import com.ixsalia.report.transactiondetail.OrderActionView

class SettlementCallback internal constructor(private val delegate: OrderActionView) : PosSettlementTask.SettlementCallback {

    /**
     * The entity and isScanPayment are unused here.
     */
    override fun onSettled(settementEntity: PosActivitySettementEntity, isScanPayment: Boolean) {
        delegate.dismissDialog()
    }

    override fun onCancel() {
        delegate.showShopInfo(null)
    }

    override fun onPrint() {
        delegate.onComplete()
    }

    override fun onRetry() {
        delegate.showWaitingDialog(false)
    }

    /**
     * The finish and message events are accepted but change nothing in the view.
     */
    override fun onFinish() {

    }

    override fun onMessage(orderNo: String) {
    }

}

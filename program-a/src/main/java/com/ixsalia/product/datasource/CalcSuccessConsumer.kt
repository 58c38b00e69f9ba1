/*
 * Success handler for the recalculation: it hides the loading indicator and reports success to the
 * view.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Consumer

internal class CalcSuccessConsumer(private val callback: SyncFinishedCallback) : Consumer<Long> {

    override fun accept(result: Long?) {
        // viewOf returns null once no view is attached, and each step is then skipped.
        StockWarningPresenter.viewOf(callback.presenter)?.run {
            hideRequestLoading()
        }
        StockWarningPresenter.viewOf(callback.presenter)?.run {
            onCalcSucceeded()
        }
    }

}

/*
 * Error handler for the stock-warning recalculation: it hides the loading indicator, tells the
 * view the calculation failed, and logs the throwable.
 */
package com.ixsalia.product.datasource

import com.ixsalia.util.log.AppLogger

import io.reactivex.functions.Consumer

internal class CalcErrorConsumer(private val callback: SyncFinishedCallback) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        StockWarningPresenter.viewOf(callback.presenter)?.run {
            hideRequestLoading()
        }
        StockWarningPresenter.viewOf(callback.presenter)?.run {
            onCalcFailed()
        }
        // The message is empty, so the throwable carries all the detail.
        AppLogger.info("LowStockWaringInfoContract", "", throwable)
    }

}

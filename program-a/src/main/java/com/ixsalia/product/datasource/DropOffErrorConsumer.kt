/*
 * Error handler for taking a product off shelf: it prints the stack trace and shows the view the
 * drop-off failure message.
 */
package com.ixsalia.product.datasource

import com.ixsalia.sapphire.R

import io.reactivex.functions.Consumer

internal class DropOffErrorConsumer(private val presenter: StockWarningPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        StockWarningPresenter.viewOf(presenter)?.run {
            onError(presenter.context.getString(R.string.pos_product_drop_off_fail))
        }
    }

}

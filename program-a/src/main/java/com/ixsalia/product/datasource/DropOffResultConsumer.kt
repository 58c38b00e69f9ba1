/*
 * Turns the drop-off result into view feedback: true tells the view which product went off shelf,
 * and false shows the same failure message as DropOffErrorConsumer.
 */
package com.ixsalia.product.datasource

import com.ixsalia.sapphire.R

import io.reactivex.functions.Consumer

internal class DropOffResultConsumer(private val presenter: StockWarningPresenter, private val productId: Long) : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        // False means the status update failed without throwing.
        if (result) {
            StockWarningPresenter.viewOf(presenter)?.run {
                onDropOffSucceeded(productId)
            }
        } else {
            StockWarningPresenter.viewOf(presenter)?.run {
                onError(presenter.context.getString(R.string.pos_product_drop_off_fail))
            }
        }
    }

}

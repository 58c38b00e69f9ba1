/*
 * Sends a count result to the presenter's view as the total product number, skipping it when the
 * view is null.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Consumer

internal class CountTotalConsumer/**
 * 设置商品总数量的Consumer
 *
 * @param presenter
 */
(private val presenter: InventoryCheckPresenter) : Consumer<Int> {

    @Throws(Exception::class)
    override fun accept(integer: Int) {
        presenter.view?.setCountTotalProductNum(integer)
    }
}

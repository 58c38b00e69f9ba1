/*
 * Handles the result of a delete: the data loading view is hidden first in every case, then on
 * success the whole list is refreshed or only the row at the stored position is removed.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Consumer

internal class RemoveResultConsumer/**
 * 删除商品的Consumer
 *
 * @param presenter presenter
 * @param isRefresh 是否是刷新列表
 * @param position  删除的位置
 */
(private val presenter: InventoryCheckPresenter, private val isRefresh: Boolean, private val position: Int) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        presenter.view?.hideDataLoadingView()
        // A false result leaves the list exactly as it was.
        if (aBoolean) {
            if (isRefresh) {
                presenter.view!!.refresh()
            } else {
                presenter.view!!.remove(position)
            }
        }
    }
}

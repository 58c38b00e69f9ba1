/*
 * Callbacks the stock-warning presenter and its consumers use to show data, paging state, and the
 * results of drop-off, deletion and recalculation.
 */
package com.ixsalia.product.datasource

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.trello.rxlifecycle2.android.FragmentEvent

interface StockWarningView: BaseView<FragmentEvent> {

    fun onError(s: String)

    /**
     * setData replaces the list on a fresh load, while addData appends the next page.
     */
    fun setData(data: List<WarningProductEntity>)

    fun addData(data: List<WarningProductEntity>)

    fun setHasMore(boolean: Boolean)

    fun onDropOffSucceeded(productId: Long)

    fun onCalcSucceeded()

    fun onCalcFailed()

    fun onItemDeleted(id: Long)

}

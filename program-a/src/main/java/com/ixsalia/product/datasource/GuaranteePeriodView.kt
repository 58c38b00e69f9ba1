/*
 * Callbacks the guarantee-period presenter and its consumers use to push pages, paging state,
 * deletions and errors to the list screen.
 */
package com.ixsalia.product.datasource

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * 保质期记录列表的view
 */
interface GuaranteePeriodView : BaseView<FragmentEvent> {
    fun setHasMore(hasMore: Boolean)
    fun addData(products: List<GuaranteePeriodProduct>)
    fun onDeleted(id: Long)
    fun onError(content: String)
    fun setData(products: List<GuaranteePeriodProduct>)
}

/*
 * Receives locally loaded stock rows on the main thread, where the presenter observes, and passes
 * them to the view as local data.
 */
package com.ixsalia.product.stock.stockdetail

import io.reactivex.functions.Consumer

internal class LocalDataConsumer(private val presenter: StockDetailPresenter) : Consumer<java.util.ArrayList<kotlin.collections.Map<kotlin.String, kotlin.String>>> {
    override fun accept(maps: java.util.ArrayList<kotlin.collections.Map<kotlin.String, kotlin.String>>) {
        presenter.view.addLocalData(maps)
    }
}

/*
 * Produces a new list of the presenter's stock-check record entries whose code or name contains
 * this callable's keyword.
 */
package com.ixsalia.product.datasource

import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.util.toast.CollectionFilter

import java.util.ArrayList
import java.util.concurrent.Callable

internal class FilteredRecordsCallable(private val presenter: StockCheckRecordDetailPresenter, val keyword: String) : Callable<ArrayList<ProductStockCheckRecordDetailEntity>> {

    override fun call(): ArrayList<ProductStockCheckRecordDetailEntity> {
        // ProductCodeNameFilter reads the keyword back through this callable, which is why keyword
        // is public.
        return CollectionFilter.filterToList(presenter.productEntities, ProductCodeNameFilter(this))
    }
}

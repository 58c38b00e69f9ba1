/*
 * Predicate that keeps a stock-check record when its code or its name contains the keyword held by
 * a FilteredRecordsCallable.
 */
package com.ixsalia.product.datasource

import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.util.toast.CollectionFilter

class ProductCodeNameFilter internal constructor(private val filterTask: FilteredRecordsCallable) : CollectionFilter.Predicate<ProductStockCheckRecordDetailEntity> {

    override fun accept(item: ProductStockCheckRecordDetailEntity): Boolean {
        // Matching is case-sensitive, and a null code or name counts as no match rather than
        // throwing.
        return item.code?.contains(filterTask.keyword) ?: false
            || item.name?.contains(filterTask.keyword) ?: false
    }

}

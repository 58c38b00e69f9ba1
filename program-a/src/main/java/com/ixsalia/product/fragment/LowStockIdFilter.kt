/*
 * Predicate that keeps the low-stock warning entry whose own row id equals productId, unlike
 * LowStockProductIdFilter, which compares nProductId.
 */
package com.ixsalia.product.fragment

import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.ixsalia.util.toast.CollectionFilter

class LowStockIdFilter internal constructor(val fragment: LowStockWaringInfoFragment, val productId: Long) : CollectionFilter.Predicate<WarningProductEntity> {

    override fun accept(item: WarningProductEntity): Boolean {
        return item.id == productId
    }

}

/*
 * Predicate that keeps low-stock warning entries whose nProductId equals the given one, comparing
 * product ids rather than the row's own id.
 */
package com.ixsalia.product.fragment

import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.ixsalia.util.toast.CollectionFilter

class LowStockProductIdFilter internal constructor(val fragment: LowStockWaringInfoFragment, val nProductId: Long) : CollectionFilter.Predicate<WarningProductEntity> {

    override fun accept(item: WarningProductEntity): Boolean {
        return item.nProductId == nProductId
    }

}

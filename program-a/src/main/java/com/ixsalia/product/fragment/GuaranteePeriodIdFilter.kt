/*
 * Predicate that keeps the guarantee-period product whose id equals productId; a product with a
 * null id never matches.
 */
package com.ixsalia.product.fragment

import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.util.toast.CollectionFilter

class GuaranteePeriodIdFilter internal constructor(val fragment: GuaranteePeriodWaringInfoFragment, val productId: Long) : CollectionFilter.Predicate<GuaranteePeriodProduct> {

    override fun accept(item: GuaranteePeriodProduct): Boolean {
        return item.id?.let { it == productId } ?: false
    }

}

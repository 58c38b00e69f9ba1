/*
 * Result of one unit operation: an integer kind, a success flag, a message and the affected
 * entity, which may be null.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class ProductUnitOperationEntity(
    val type: Int,
    val result: Boolean,
    val msg: String,
    val productUnitEntity: ProductUnitEntity?
) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ProductUnitOperationType {
        companion object
    }
}

/*
 * Immutable serializable record of a batch's quantity, supplier and creation time, kept raw and as
 * text.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class BatchEntity(val batchId: Long, val quantity: Double, val supplierId: String,
                       val supplierName: String, val createTime: Long, val createTimeDesc: String) : Serializable {
}

/*
 * Serializable supplier record in which typeId is the only required field.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class SupplierEntity(val id: Long?,
                          val typeId: Long,
                          val name: String?,
                          val phone: String?,
                          val remark: String?) : Serializable {
    /**
     * Builds a supplier from its type alone; id, name, phone and remark start null.
     */
    constructor(typeId: Long) : this(null, typeId, null, null, null)
}

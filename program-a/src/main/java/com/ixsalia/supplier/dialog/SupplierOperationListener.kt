/*
 * Callbacks reporting a finished supplier delete, by id, or a create or update.
 */
package com.ixsalia.supplier.dialog

import com.ixsalia.product.models.SupplierEntity

interface SupplierOperationListener {
    fun onAfterDelete(id: Long)
    fun onAfterCreate(supplierEntity: SupplierEntity)
    fun onAfterUpdate(supplierEntity: SupplierEntity)
}

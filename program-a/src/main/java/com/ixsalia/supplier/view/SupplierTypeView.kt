/*
 * Reports the outcome of supplier type create, update and delete operations, or an error message,
 * to a fragment-bound view.
 */
package com.ixsalia.supplier.view

import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.FragmentEvent

interface SupplierTypeView : Callbacks<FragmentEvent> {

    fun onCreated(supplierType: SupplierTypeEntity)

    fun onUpdated(supplierType: SupplierTypeEntity)

    fun onDeleted(id: Long)

    fun onError(msg: String)
}

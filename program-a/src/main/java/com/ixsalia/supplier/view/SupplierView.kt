/*
 * Callbacks that SupplierDialog implements: results of supplier create, update and delete, error
 * messages, first and later pages of supplier types for the picker popup, and the chosen type's
 * name.
 */
package com.ixsalia.supplier.view

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.FragmentEvent

import java.util.ArrayList

interface SupplierView : Callbacks<FragmentEvent> {
    fun onCreated(supplierEntity: SupplierEntity)
    fun onUpdated(supplierEntity: SupplierEntity)
    fun onDeleted(id: Long)
    fun onError(msg: String)
    fun showTypes(types: ArrayList<SupplierTypeEntity>)
    fun appendTypes(types: ArrayList<SupplierTypeEntity>)
    fun setTypeName(typeName: String)
}

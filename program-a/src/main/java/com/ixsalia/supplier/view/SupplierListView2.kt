/*
 * Receives supplier and supplier type lists, where set replaces and add appends a loaded page,
 * plus error messages; E is the lifecycle event type that getEvent returns.
 */
package com.ixsalia.supplier.view

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.ui.Callbacks

import java.util.ArrayList

interface SupplierListView2<E : Any?> : Callbacks<E> {
    fun setData(data: ArrayList<SupplierEntity>)

    fun addData(data: ArrayList<SupplierEntity>)

    fun setTypeData(data: ArrayList<SupplierTypeEntity>)

    fun addTypeData(data: ArrayList<SupplierTypeEntity>)

    fun onError(msg: String)

    fun getEvent(): E
}

/*
 * Declares the supplier operations a presenter offers: paged loading, add, update, delete by id,
 * and type deletion.
 */
package com.ixsalia.supplier.listener

import com.ixsalia.product.models.SupplierEntity

/**
 * 供应商业务统一接口
 */
interface SupplierContract {

    fun loadSuppliers(page: Int, isRefresh: Boolean)

    fun updateSupplier(supplier: SupplierEntity)

    fun addSupplier(supplier: SupplierEntity)

    fun deleteSupplier(id: Long)

    fun deleteType(mConfirmTypeId: String)

}

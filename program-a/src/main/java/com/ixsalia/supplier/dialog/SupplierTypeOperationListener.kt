package com.ixsalia.supplier.dialog

import com.ixsalia.product.models.SupplierTypeEntity

/**
 * Called only after the presenter confirms the change.
 */
interface SupplierTypeOperationListener {
    /**
     * 类型创建成功后的回调
     * 返回该实例
     * @param supplierTypeEntity 实例
     */
    fun onAfterCreateType(supplierTypeEntity: SupplierTypeEntity)

    /**
     * 类型更新成功后的回调
     * 返回该实例
     * @param supplierTypeEntity 实例
     */
    fun onAfterUpdateType(supplierTypeEntity: SupplierTypeEntity)

    /**
     * 删除后返回id
     *
     * @param id id
     */
    fun onAfterDeleteType(id: Long)
}

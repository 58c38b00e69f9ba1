package com.ixsalia.supplier.listener

/**
 * 供应商分类仓库接口
 */
interface ProductTypeRepository {
    /**
     * 添加分类
     */
    fun addType(typeId: String)

    /**
     * 更新分类
     */
    fun updateType(newTypeId: String, oldTypeId: Long)

    /**
     * 根据id删除分类
     */
    fun deleteType(oldTypeId: Long)
}

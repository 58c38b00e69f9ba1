package com.ixsalia.supplier.listener

/**
 * 供应商列表加载仓库接口
 */
interface SupplierListRepository {
    /**
     * 加载分类
     */
    fun loadTypes(page: Int, isRefresh: Boolean)

    /**
     * 加载分类下供应商
     */
    fun loadSuppliersByType(typeId: Long, page: Int, isRefresh: Boolean)
}

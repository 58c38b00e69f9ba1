/*
 * Passes supplier-category add, rename and delete requests to a ProductTypeRepository presenter
 * chosen by the configured data-source mode. Selection happens lazily on the first request and
 * stays fixed afterwards. The presenter reports back through the SupplierTypeView it is given.
 */
package com.ixsalia.supplier.repository.impl

import android.content.Context
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.supplier.listener.ProductTypeRepository
import com.ixsalia.supplier.presenter.SupplierTypePresenter
import com.ixsalia.supplier.presenter.SupplierTypePresenter2
import com.ixsalia.supplier.view.SupplierTypeView

/**
 * 供应商分类
 */

internal class SupplierTypeRepositoryImpl(
    private val mContext: Context,
    private val supplierView: SupplierTypeView
) : ProductTypeRepository {

    /**
     * Mode 0 selects SupplierTypePresenter2, while mode 1 and every other value select
     * SupplierTypePresenter. Two instances created before and after a mode change can therefore
     * use different presenters.
     */
    private val dataSource: ProductTypeRepository by lazy {
        when (LQKConfiguration.getInstance().getDataSourceMode()) {
            0 -> {
                // 使用本地数据源
                SupplierTypePresenter2(mContext, supplierView)
            }
            1 -> {
                // 使用远程数据源
                SupplierTypePresenter(mContext, supplierView)
            }
            else -> {
                // 默认使用远程数据源
                SupplierTypePresenter(mContext, supplierView)
            }
        }
    }

    override fun addType(name: String) {
        dataSource.addType(name)
    }

    override fun deleteType(iProviderTypeID: Long) {
        dataSource.deleteType(iProviderTypeID)
    }

    override fun updateType(name: String, iProviderTypeID: Long) {
        dataSource.updateType(name, iProviderTypeID)
    }
}

/*
 * Routes supplier add, update, delete and list calls, plus type deletion, to a single
 * SupplierContract presenter picked by the configured data-source mode. Each override passes its
 * arguments through unchanged and returns nothing, so outcomes are reported only through the
 * SupplierView handed to the presenter. The presenter is created on first use and then reused, so
 * the mode is read once per instance.
 */
package com.ixsalia.supplier.repository.impl

import android.content.Context
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.supplier.listener.SupplierContract
import com.ixsalia.supplier.presenter.SupplierEditPresenter
import com.ixsalia.supplier.presenter.SupplierPresenter
import com.ixsalia.supplier.view.SupplierView

/**
 * 供货商->添加\删除\修改
 */

internal class SupplierRepositoryImpl(
    private val mContext: Context,
    private val supplierView: SupplierView
) : SupplierContract {

    /**
     * Mode 0 yields SupplierEditPresenter. Mode 1 or any unrecognized value, such as 3, yields
     * SupplierPresenter.
     */
    private val dataSource: SupplierContract by lazy {
        when (LQKConfiguration.getInstance().getDataSourceMode()) {
            0 -> {
                // 使用本地数据源
                SupplierEditPresenter(mContext, supplierView)
            }
            1 -> {
                // 使用远程数据源
                SupplierPresenter(mContext, supplierView)
            }
            else -> {
                // 默认使用远程数据源
                SupplierPresenter(mContext, supplierView)
            }
        }
    }

    override fun deleteType(typeID: String) {
        dataSource.deleteType(typeID)
    }

    override fun deleteSupplier(id: Long) {
        dataSource.deleteSupplier(id)
    }

    override fun loadSuppliers(iProviderId: Int, iEnable: Boolean) {
        dataSource.loadSuppliers(iProviderId, iEnable)
    }

    override fun addSupplier(supplierEntity: SupplierEntity) {
        dataSource.addSupplier(supplierEntity)
    }

    override fun updateSupplier(supplierEntity: SupplierEntity) {
        dataSource.updateSupplier(supplierEntity)
    }
}

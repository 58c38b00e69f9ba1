/*
 * Forwards supplier-type and supplier-by-type loading to one presenter chosen from the configured
 * data-source mode. Kotlin's lazy makes the choice on the first call and keeps it for the object's
 * lifetime, so a later mode change does not switch it. Results reach the view only through the
 * presenter, which receives the same context and view.
 */
package com.ixsalia.supplier.repository.impl

import android.content.Context
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.supplier.listener.SupplierListRepository
import com.ixsalia.supplier.presenter.SupplierLocalPresenter
import com.ixsalia.supplier.presenter.SupplierRemotePresenter
import com.ixsalia.supplier.view.SupplierListView2

/**
 * 供应商列表
 */

internal class SupplierListRepositoryImpl<E>(
    private val mContext: Context,
    private val supplierView: SupplierListView2<E>
) : SupplierListRepository {

    /**
     * Mode 0 builds SupplierLocalPresenter. Mode 1 and any other value, such as 5, build
     * SupplierRemotePresenter.
     */
    private val dataSource: SupplierListRepository by lazy {
        when (LQKConfiguration.getInstance().getDataSourceMode()) {
            0 -> {
                // 使用本地数据源
                SupplierLocalPresenter(mContext, supplierView)
            }
            1 -> {
                // 使用远程数据源
                SupplierRemotePresenter(mContext, supplierView)
            }
            else -> {
                // 默认使用远程数据源
                SupplierRemotePresenter(mContext, supplierView)
            }
        }
    }

    override fun loadTypes(iEmployeeID: Int, isEnabled: Boolean) {
        dataSource.loadTypes(iEmployeeID, isEnabled)
    }

    override fun loadSuppliersByType(id: Long, iEmployeeID: Int, isEnabled: Boolean) {
        dataSource.loadSuppliersByType(id, iEmployeeID, isEnabled)
    }
}

/*
 * Requests supplier types and the suppliers of one type from a repository that reports to the
 * view, with one page counter for each.
 */
package com.ixsalia.supplier.presenter2

import android.content.Context
import com.ixsalia.supplier.listener.SupplierListRepository
import com.ixsalia.supplier.repository.impl.SupplierListRepositoryImpl
import com.ixsalia.supplier.view.SupplierListView

internal class SupplierListPresenter(mContext: Context, mView: SupplierListView) {
    private val repository: SupplierListRepository
    private var supplierPage: Int = 0
    private var supplierListPage: Int = 0

    fun loadSupplierPage(loadMore: Boolean) {
        if (loadMore) supplierPage++ else supplierPage = 0
        repository.loadTypes(supplierPage, loadMore)
    }

    /**
     * The counter is shared by all type ids, so after a reset the calls false, true, true request
     * pages 0, 1 and 2 for whichever id is passed.
     */
    fun getSupplierList(id: Long, loadMore: Boolean) {
        if (loadMore) supplierListPage++ else supplierListPage = 0
        repository.loadSuppliersByType(id, supplierListPage, loadMore)
    }

    init {
        repository = SupplierListRepositoryImpl(mContext, mView)
    }
}

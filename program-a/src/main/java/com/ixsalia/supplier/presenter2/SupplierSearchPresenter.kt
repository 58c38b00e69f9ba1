/*
 * Requests supplier types and suppliers by type for the search view, through a list repository
 * that reports to that view, with one page counter for each.
 */
package com.ixsalia.supplier.presenter2

import android.content.Context
import com.ixsalia.supplier.listener.SupplierListRepository
import com.ixsalia.supplier.repository.impl.SupplierListRepositoryImpl
import com.ixsalia.supplier.view.SupplierSearchView

internal class SupplierSearchPresenter(mContext: Context, mView: SupplierSearchView) {
    private val repository: SupplierListRepository
    private var searchPage: Int = 0
    private var searchListPage: Int = 0

    /**
     * A false flag resets to page 0 and each true call advances by one, so the calls false, true
     * request pages 0 and 1.
     */
    fun loadSearchPage(loadMore: Boolean) {
        if (loadMore) searchPage++ else searchPage = 0
        repository.loadTypes(searchPage, loadMore)
    }

    fun getSupplierList(id: Long, loadMore: Boolean) {
        if (loadMore) searchListPage++ else searchListPage = 0
        repository.loadSuppliersByType(id, searchListPage, loadMore)
    }

    init {
        repository = SupplierListRepositoryImpl(mContext, mView)
    }
}

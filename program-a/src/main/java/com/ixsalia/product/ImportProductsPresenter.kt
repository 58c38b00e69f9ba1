package com.ixsalia.product

/**
 * Presenter side of the product import screen, paired with ImportProductsView.
 */
interface ImportProductsPresenter {
    fun hideLoading()

    fun showMessage(message: String)

    fun dismissDialog()

    fun showEmptyView()

    fun showToast(message: String)

    fun create()

    fun refreshList()

    fun searchUdisks()
}

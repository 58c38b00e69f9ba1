/*
 * Presenter contract for product import: templates, U-disk search, messages, create, stop and
 * detach.
 */
package com.ixsalia.product

interface ImportProductsPresenter {
    fun downloadTemplate()

    fun showMessage(message: String)

    fun importTemplate()

    fun stop()

    fun showToast(message: String)

    fun create()

    fun detach()

    fun searchUdisks()
}

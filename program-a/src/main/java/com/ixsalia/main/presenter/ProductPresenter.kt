/*
 * Contract for starting a product load by its ID string.
 */
package com.ixsalia.main.presenter

interface ProductPresenter {
    fun loadProduct(productID: String)
}

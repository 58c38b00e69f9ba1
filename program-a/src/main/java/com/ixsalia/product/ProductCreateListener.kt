/*
 * Calls the activity's createProduct whenever refresh is triggered.
 */
package com.ixsalia.product

import com.ixsalia.product.callback.ProductRefreshCallback

/**
 * 觸發時建立商品的回調
 */
internal class ProductCreateListener(private val activity: NewProductEditActivity) : ProductRefreshCallback {
    override fun refresh() {
        activity.createProduct()
    }
}

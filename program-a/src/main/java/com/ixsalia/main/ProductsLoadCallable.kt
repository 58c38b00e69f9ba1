/*
 * Loads product rows for the given IDs as string maps through RetailProductBusinessModel. The
 * model is closed in the finally block, so it is released whether the query returns or throws.
 */
package com.ixsalia.main

import com.ixsalia.product.models.RetailProductBusinessModel
import java.util.HashMap
import java.util.concurrent.Callable

internal class ProductsLoadCallable(val presenter: TagLabelPresenter, val productIds: LongArray) :
        Callable<java.util.ArrayList<HashMap<String, String>>> {
    override fun call(): java.util.ArrayList<HashMap<String, String>> {
        val retailProductBusinessModel =
                RetailProductBusinessModel(presenter.getContext())
        try {
            return retailProductBusinessModel.getProductsByIds(productIds, true)
        } finally {
            retailProductBusinessModel.close()
        }
    }
}

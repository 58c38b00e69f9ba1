/*
 * Product type listener that applies a saved type to the edit screen: it notifies the activity,
 * stores the id in sProductTypeID and shows the name in etTypename; updates and deletions do
 * nothing.
 */
package com.ixsalia.product

import android.widget.TextView

class ProductTypeSelectListener(private val productEditActivity: NewProductEditActivity) : ProductTypeDialog.ProductTypeListener {
    override fun onSaved(success: Boolean, id: String, name: String, flag: Boolean) {
        productEditActivity.hasCreateProductType()
        productEditActivity.sProductTypeID = id
        (productEditActivity.bind.etTypename as TextView).text = name
    }

    override fun onUpdated(success: Boolean, id: String, name: String, flag: Boolean) {
    }

    override fun onDeleted(success: Boolean, id: String, name: String) {
    }
}

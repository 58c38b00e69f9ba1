/*
 * When the product type dialog reports dismissal, opens AttributeList for a result with request
 * code 108, passing the isActivityResult flag as true.
 */
package com.ixsalia.product

import android.content.Intent
import com.ixsalia.attribute.AttributeList

internal class AttributeListOpenListener(private val productEditActivity: NewProductEditActivity) : ProductTypeDialog.ProductTypeDismissListener {
    override fun onDismiss() {
        val intent = Intent(productEditActivity.activity, AttributeList::class.java)
        intent.putExtra("isActivityResult", true)
        productEditActivity.activity.startActivityForResult(intent, 108)
    }
}

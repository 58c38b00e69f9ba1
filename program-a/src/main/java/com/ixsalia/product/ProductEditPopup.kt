/*
 * A SelectableClickListener for the product edit screen whose onToggled override is empty, so
 * toggling triggers no extra work from this class.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View

import com.ixsalia.util.SelectableClickListener

class ProductEditPopup(
        private val activity: NewProductEditActivity, context: Context, contentView: View
) : SelectableClickListener(context, contentView) {

    override fun onToggled(clickView: View, responseView: View) {

    }

}

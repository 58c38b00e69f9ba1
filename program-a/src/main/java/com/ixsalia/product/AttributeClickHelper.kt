/*
 * Subclasses SelectableClickListener with an empty onToggled, so a toggle runs only the base class
 * behaviour.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View
import com.ixsalia.util.SelectableClickListener

class AttributeClickHelper(private val productEditActivity: NewProductEditActivity, context: Context, view: View) : SelectableClickListener(context, view) {
    override fun onToggled(clickView: View, responseView: View) {}
}

/*
 * Handles a tap in the product type list: reads the tapped entry's name and id from
 * listProductType, shows the name in tvProductType, stores the id as sProductTypeID, then closes
 * typeWindow.
 */
package com.ixsalia.pos

import android.view.View
import android.widget.AdapterView
import com.ixsalia.track.util.TrackViewHelper

internal class ProductTypeItemClickListener(private val dialog: QuickCreateProductDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        val map = dialog.listProductType!![position] as HashMap<*, *>
        dialog.tvProductType?.text = map["name"] as CharSequence?
        dialog.sProductTypeID = map["id"] as String?
        dialog.typeWindow!!.dismiss()
    }
}

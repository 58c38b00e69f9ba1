/*
 * Handles a click on a product type row: the tap is tracked, the row's "name" is copied into the
 * etTypename field, its "id" is stored as the activity's sProductTypeID, and the type popup is
 * closed.
 */
package com.ixsalia.product

import android.view.View
import android.widget.AdapterView
import com.ixsalia.track.util.TrackViewHelper

/**
 * 選擇商品類別的監聽器
 */
internal class ProductTypeItemClickListener(private val activity: NewProductEditActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        // The position indexes the same listProductType the adapter shows, so both must stay in
        // step.
        val map = activity.listProductType!![position] as HashMap<String, String>
        val tvProductType = activity.bind.etTypename
        tvProductType.text = map["name"]
        activity.sProductTypeID = map["id"]
        activity.typeWindow!!.dismiss()
    }
}

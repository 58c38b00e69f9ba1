/*
 * Maps the selected AdapterView position to a status code stored in activity.productStatus.
 */
package com.ixsalia.product

import android.view.View
import android.widget.AdapterView

import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.track.util.TrackViewHelper

/**
 * 根据选中项写入 activity.productStatus.
 */
class ProductStatusSelectedListener internal constructor(
    private val activity: NewProductEditActivity,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        TrackViewHelper.trackViewOnClick(parent, view, position)
        // Position 0 gives STATUS_ON_SALE and 1 gives STATUS_OFF_SHELF. Any other position, such
        // as 2, falls back to STATUS_ON_SALE.
        activity.productStatus = if (position == 0) ProductBusinessModel.STATUS_ON_SALE else if (position == 1) ProductBusinessModel.STATUS_OFF_SHELF else ProductBusinessModel.STATUS_ON_SALE
    }

    /**
     * When nothing is selected, productStatus keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

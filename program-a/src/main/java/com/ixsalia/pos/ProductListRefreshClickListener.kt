package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductListRefreshClickListener(private val dialog: QuickCreateProductDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The click reopens the product type list through showTypes.
        dialog.showTypes()
    }

}

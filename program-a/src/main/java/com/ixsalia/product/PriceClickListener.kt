/*
 * Puts the price field into regular price mode and closes the price type popup.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper

internal class PriceClickListener(private val productEditActivity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // Tag 0 marks regular price; TempPriceClickListener sets 1 for temporary price, so later
        // code can read the mode from tvPrice.
        productEditActivity.bind.tvPrice.tag = 0
        productEditActivity.bind.tvPrice.setPrefixText(productEditActivity.getString(R.string.pos_product_dialog_price))
        productEditActivity.priceTypeWindow!!.dismiss()
    }
}

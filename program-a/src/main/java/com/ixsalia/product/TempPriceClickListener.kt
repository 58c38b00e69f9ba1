/*
 * Puts the price field into temporary price mode, setting the temporary price prefix and closing
 * the price type popup.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper

internal class TempPriceClickListener(private val productEditActivity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v);
        // Tag 1 marks temporary price; PriceClickListener sets 0 for regular price, so the mode
        // can be read back from tvPrice.
        productEditActivity.bind.tvPrice.tag = 1
        productEditActivity.bind.tvPrice.setPrefixText(productEditActivity.getString(R.string.pos_product_dialog_temp_price))
        productEditActivity.priceTypeWindow!!.dismiss()
    }
}

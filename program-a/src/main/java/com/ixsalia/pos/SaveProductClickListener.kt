/*
 * On click, hands the barcode, name, price and cost price exactly as typed, plus the chosen type
 * id and arrProducts, to the dialog listener's onProductChosenWithPrice; check is never called, so
 * the prices go out as strings.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SaveProductClickListener(private val dialog: QuickCreateProductDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.listener!!.onProductChosenWithPrice(
                dialog.barcodeEdit!!.text.toString(),
                dialog.nameEdit!!.text.toString(),
                dialog.priceEdit!!.text.toString(),
                dialog.costPriceEdit!!.text.toString(),
                dialog.sProductTypeID,
                dialog.arrProducts
                                                )
    }
}

/*
 * On click, calls the dialog's check and, only if it passes, sends barcode, name, parsed price and
 * cost price, type id and arrProducts to onProductChosen.
 */
package com.ixsalia.pos

import android.view.View
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.StringUtils

internal class ValidatedSaveClickListener(private val dialog: QuickCreateProductDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (dialog.check()) {
            dialog.listener!!.onProductChosen(
                    dialog.barcodeEdit!!.text.toString(),
                    dialog.nameEdit!!.text.toString(),
                    StringUtils.parseDouble(dialog.priceEdit!!.text.toString()),
                    StringUtils.parseDouble(dialog.costPriceEdit!!.text.toString()),
                    dialog.sProductTypeID,
                    dialog.arrProducts
                                           )
        }
    }
}

/*
 * When a row is picked in the dialog's psd list, copies that row's product name and formatted sale
 * price into the name and price fields, then closes psd.
 */
package com.ixsalia.pos

import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class ProductSelectListener(private val dialog: QuickCreateProductDialog) : SelectDialog.ChoiceListener {
    override fun onProductSelected(position: Int) {
        // A negative position means no row was chosen, so the fields stay unchanged.
        if (position < 0) return
        dialog.nameEdit!!.setText(dialog.psd!!.data!![position]["sProductName"].toString().trim { it <= ' ' })
        dialog.priceEdit!!.setText(
            ToastUtil.formatPrice(
                StringUtils.parseDouble(dialog.psd!!.data!![position]["fSalePrice"].toString().trim { it <= ' ' })))
        // Focusing and selecting the price lets the next keystrokes replace it directly.
        dialog.priceEdit!!.requestFocus()
        dialog.priceEdit!!.selectAll()
        dialog.psd!!.cancel()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
    }
}

/*
 * Updates the fragment's list in response to the product dialog. A saved or unsent product redraws
 * the row at fragment.position, and a failed save reloads the whole list. A fetched hot key is
 * cleared from whichever row held it. Row indexes add headerLayoutCount because adapter positions
 * count header views.
 */
package com.ixsalia.setting.scale.fragment

import com.ixsalia.setting.scale.dialog.ScaleProductDialog.ScaleProductDialogListener
import com.ixsalia.setting.scale.entity.BarScaleProductEntity

/**
 * Dialog callback: handle results from ScaleProductDialog.
 */
class ScaleProductActionListener(
    private val fragment: BarcodeScaleProductListFragment
) : ScaleProductDialogListener {

    override fun onSaved(success: Boolean) {
        if (success) {
            fragment.adapter!!.notifyItemChanged(
                fragment.position + fragment.adapter!!.headerLayoutCount
            )
        } else {
            fragment.loadData(fragment.sort, 0, fragment.filterTxt, fragment.isDataFilter)
        }
    }

    override fun onPluFetched(hotKey: Int) {
        // Find the entity holding this hotKey and clear its hotKey
        for (i in fragment.adapter!!.data.indices) {
            val entity = fragment.adapter!!.data[i] as BarScaleProductEntity
            if (entity.hotKey == hotKey) {
                entity.hotKey = 0
                fragment.adapter!!.notifyItemChanged(
                    i + fragment.adapter!!.headerLayoutCount
                )
                break
            }
        }
    }

    override fun onNotSend() {
        fragment.adapter!!.notifyItemChanged(
            fragment.position + fragment.adapter!!.headerLayoutCount
        )
    }

    override fun onProductNameClick() {
        fragment.launchProductPicker()
    }
}

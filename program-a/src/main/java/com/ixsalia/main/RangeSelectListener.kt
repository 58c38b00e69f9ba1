/*
 * Forwards the index picked in the range SelectDialog to ProductFilterDialog.applyRange.
 */
package com.ixsalia.main

import com.ixsalia.ui.dialog.SelectDialog

internal class RangeSelectListener(private val dialog: ProductFilterDialog) :
    SelectDialog.ChoiceListener {
    override fun onSelected(index: Int) {
        dialog.applyRange(index)
    }
}

/*
 * Forwards the index picked in the state SelectDialog to ProductFilterDialog.applyState.
 */
package com.ixsalia.main

import com.ixsalia.ui.dialog.SelectDialog

internal class StateSelectListener(private val dialog: ProductFilterDialog) : SelectDialog.ChoiceListener {
    override fun onSelected(index: Int) {
        dialog.applyState(index)
    }
}

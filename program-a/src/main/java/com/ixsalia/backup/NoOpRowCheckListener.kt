/*
 * Row check listener that ignores every change to the checked state.
 */
package com.ixsalia.backup

import com.ixsalia.ui.view.RowLayoutView

internal object NoOpRowCheckListener : RowLayoutView.OnCheckChangeListener {
    override fun onCheckedChanged(view: RowLayoutView?, isChecked: Boolean) {
    }
}

package com.ixsalia.product

import com.ixsalia.ui.dialog.SelectDialog

/**
 * 把 `(Int) -> Any` lambda 包装成 SelectDialog.ChoiceListener.
 */
internal class ValueCallbackAdapter(
    private val function: (Int) -> Any,
) : SelectDialog.ChoiceListener {
    override fun onItemSelected(which: Int) {
        // The lambda's result is discarded, and which is passed through unchanged.
        function(which)
    }
}

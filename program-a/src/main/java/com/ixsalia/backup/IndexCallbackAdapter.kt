/*
 * Adapts a Kotlin (Int) -> Unit function to SelectDialog.ChoiceListener by forwarding each
 * selected index.
 */
package com.ixsalia.backup

import com.ixsalia.ui.dialog.SelectDialog

internal class IndexCallbackAdapter(private val function: (Int) -> Unit) : SelectDialog.ChoiceListener {
    override fun onIndexSelected(index: Int) {
        function(index)
    }
}

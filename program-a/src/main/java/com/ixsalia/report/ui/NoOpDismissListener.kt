/*
 * Popup dismiss listener that does nothing, shared as a single object.
 */
package com.ixsalia.report.ui

import android.widget.PopupWindow

internal object NoOpDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}

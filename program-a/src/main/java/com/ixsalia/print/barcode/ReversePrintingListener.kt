/*
 * Keeps the activity's pending reverse-printing flag in step with the row's check state; the flag
 * is written to configuration only when save runs.
 */
package com.ixsalia.print.barcode

import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView

internal class ReversePrintingListener(private val activity: TagTemplatePrintSettingActivity) : RowLayoutView.OnCheckChangeListener {
    override fun onCheckedChanged(checkLayout: RowLayoutView, isChecked: Boolean) {
        activity.isNewTagReversePrinting = isChecked
    }

    override fun onCheckChanging(checked: Boolean): Boolean = CheckChangeGuard.canChange(this, checked)
}

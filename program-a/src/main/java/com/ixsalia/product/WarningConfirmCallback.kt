/*
 * Handles the buttons of an automatic warning dialog for one shop and warning type. Both buttons
 * clear that warning setting, dismiss the manager's dialog and set it to null. Confirming also
 * marks the manager not resumed and opens a warning screen, while declining prompts the next
 * warning.
 */
package com.ixsalia.product

import android.app.Activity
import android.content.Intent
import com.ixsalia.ui.dialog.ConfirmDialog

class WarningConfirmCallback(private val shopId: String, private val type: String, private val isStockWarning: Boolean, private val activity: Activity) : ConfirmDialog.ConfirmDialogListener {
    override fun onPositiveClick() {
        AutomaticWarningManager.setResumed(false)
        AutomaticWarningManager.clearWarningSetting(shopId, type)
        AutomaticWarningManager.getDialog()?.dismiss()
        AutomaticWarningManager.setDialog(null)
        // true opens StockWarningActivity, false opens GuaranteePeriodWarnActivity.
        val clazz: Class<out Activity> = if (isStockWarning) StockWarningActivity::class.java else GuaranteePeriodWarnActivity::class.java
        activity.startActivity(Intent(activity, clazz))
    }

    override fun onNegativeClick() {
        AutomaticWarningManager.clearWarningSetting(shopId, type)
        AutomaticWarningManager.getDialog()?.dismiss()
        AutomaticWarningManager.setDialog(null)
        // Only declining chains on to the next warning; confirming leaves the user on the warning
        // screen instead.
        AutomaticWarningManager.promptNextWarning()
    }

    override fun onClose() {}
}

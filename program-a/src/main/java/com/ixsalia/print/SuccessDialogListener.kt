/*
 * Listens to the success dialog: only confirm acts, by opening PrinterSettingsActivity, while
 * cancel and close do nothing.
 */
package com.ixsalia.print

import android.app.Activity
import android.content.Intent
import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener

class SuccessDialogListener(private val activity: Activity) : ConfirmDialogListener {
    override fun onConfirm() {
        this.activity.startActivity(
            Intent(
                this.activity,
                PrinterSettingsActivity::class.java,
            )
        )
    }

    override fun onDialogCancel() {
    }

    override fun onClose() {
    }
}

/*
 * Handles the failure dialog's buttons. Confirm and close both save the checkbox state as the
 * never-prompt preference, and confirm then opens PrinterSettingsActivity.
 */
package com.ixsalia.print

import android.app.Activity
import android.content.Intent
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
import kotlin.jvm.internal.Ref.ObjectRef

// The holder lets the listener read the checkbox state of the dialog it belongs to
class NeverPromptDialogListener(private val activity: Activity, private val dialogRef: ObjectRef<ConfirmDialog?>) : ConfirmDialogListener {
    override fun onConfirm() {
        AutoAddPrinterManager.setNeverPrompt(this.activity, this.dialogRef.element!!.isCheckBoxChecked())
        this.activity.startActivity(
            Intent(
                this.activity,
                PrinterSettingsActivity::class.java,
            )
        )
    }

    /**
     * Cancelling saves nothing, so the checkbox choice is stored only through a button.
     */
    override fun onDialogCancel() {
    }

    override fun onClose() {
        AutoAddPrinterManager.setNeverPrompt(this.activity, this.dialogRef.element!!.isCheckBoxChecked())
    }
}

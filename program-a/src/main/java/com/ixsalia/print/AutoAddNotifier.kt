/*
 * Turns the outcome of an automatic printer scan into at most one dialog on the given activity.
 * The success dialog's confirm button opens PrinterSettingsActivity. The failure dialog has a
 * never-prompt checkbox whose state is saved through AutoAddPrinterManager. Nothing is shown when
 * the activity is missing or finishing, the result is null, or the counts call for neither dialog.
 */
package com.ixsalia.print

import android.app.Activity
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.ixsalia.print.AutoAddPrinterManager.AddResult
import com.ixsalia.sapphire.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref.ObjectRef

object AutoAddNotifier {
    @JvmStatic
    fun showAddResult(activity: Activity?, result: AddResult?) {
        if (activity == null || activity.isFinishing || result == null) {
            return
        }

        // Any added printer wins, so the success dialog shows even if other found printers failed.
        // The failure dialog needs at least one found printer and none already saved. For example,
        // found 2, existing 1, added 0 shows nothing, while found 1, existing 0, added 0 shows the
        // failure dialog unless the never-prompt preference is set.
        if (result.hasAdded()) {
            showSuccessDialog(activity)
        } else if (result.hasFound() && !result.hasExisting()) {
            if (AutoAddPrinterManager.isNeverPrompt(activity)) {
                return
            }
            showFailedDialog(activity)
        }
    }

    private fun showSuccessDialog(activity: Activity) {
        val dialog =
            ConfirmDialog(activity, 1, SuccessDialogListener(activity))
        dialog.setTitle(activity.getString(R.string.auto_add_printer_dialog_title))
        dialog.setMessage(activity.getString(R.string.auto_add_printer_success_message))
        dialog.useSimpleStyle()
        dialog.setCloseText(activity.getString(R.string.auto_add_printer_close))
        dialog.setConfirmText(activity.getString(R.string.auto_add_printer_view))
        dialog.show()
    }

    private fun showFailedDialog(activity: Activity) {
        // The listener needs the holder before the dialog exists, because the dialog is built with
        // that listener; the holder is filled right after, before show.
        val dialogRef = ObjectRef<ConfirmDialog?>()
        dialogRef.element = ConfirmDialog(
            activity, 1,
            NeverPromptDialogListener(activity, dialogRef)
        )
        dialogRef.element!!.setTitle(activity.getString(R.string.auto_add_printer_dialog_title))
        val titleSpannableString = createFailureTitle(activity)
        dialogRef.element!!.setMessage(titleSpannableString)
        dialogRef.element!!.setDescription(activity.getString(R.string.auto_add_printer_failed_message))
        dialogRef.element!!.setContentMode(3)
        dialogRef.element!!.setCheckBoxText(activity.getString(R.string.auto_add_printer_never_prompt))
        dialogRef.element!!.setCloseText(activity.getString(R.string.auto_add_printer_close))
        dialogRef.element!!.setConfirmText(activity.getString(R.string.auto_add_printer_add))
        dialogRef.element!!.show()
    }

    private fun createFailureTitle(activity: Activity): SpannableString {
        val title = SpannableString(activity.getString(R.string.auto_add_printer_failed_title))
        // The whole string gets the skin colour; exclusive bounds mean text inserted at either end
        // later is not coloured.
        title.setSpan(
            ForegroundColorSpan(
                SkinHelper.getSkinColor(
                    activity,
                    com.ixsalia.db.R.color.caveat_text_color_retail
                )
            ), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return title
    }
}

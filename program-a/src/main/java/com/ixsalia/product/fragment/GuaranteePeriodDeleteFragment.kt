package com.ixsalia.product.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * Asks before the guarantee-period warning row with this id is deleted; on confirm the list
 * fragment that shows it deletes the row.
 */
class GuaranteePeriodDeleteFragment(private val id: Long) : DialogFragment(), ConfirmDialog.ConfirmDialogListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ConfirmDialog(requireContext(), this)
        dialog.setMessageText(getString(R.string.pos_product_warning_clear_dialog_info))
        return dialog
    }

    override fun onPositiveClick() {
        (parentFragment as? GuaranteePeriodWaringInfoFragment)?.deleteWarning(id)
    }
}

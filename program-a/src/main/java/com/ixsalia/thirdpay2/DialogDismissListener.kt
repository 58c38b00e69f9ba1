/*
 * Listener for the exit confirm dialog: only the left button acts, dismissing the pay dialog; the
 * right button and dismiss do nothing.
 */
package com.ixsalia.thirdpay2

import com.ixsalia.ui.dialog.ConfirmDialog

class DialogDismissListener internal constructor(private val dialog: ThirdPlatformPayDialog) : ConfirmDialog.ConfirmDialogListener {
    override fun onRightButtonClick() {}

    override fun onLeftButtonClick() {
        dialog.dismiss()
    }

    override fun onDismiss() {}
}

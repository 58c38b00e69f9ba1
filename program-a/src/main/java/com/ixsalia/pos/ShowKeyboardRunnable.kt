/*
 * Shows the soft keyboard for the dialog's nameEdit when run.
 */
package com.ixsalia.pos

import com.ixsalia.util.ToastUtil

internal class ShowKeyboardRunnable(private val dialog: QuickCreateProductDialog) : Runnable {
    override fun run() {
        ToastUtil.showKeyboard(dialog.context, dialog.nameEdit)
    }
}

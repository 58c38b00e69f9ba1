/*
 * When run, shows the soft keyboard for the dialog's nameEdit field.
 */
package com.ixsalia.pos

import com.ixsalia.util.ToastUtil

internal class ShowKeyboardDelayRunnable(private val dialog: QuickCreateProductDialog) : Runnable {
    override fun run() {
        ToastUtil.showKeyboard(dialog.context, dialog.nameEdit)
    }
}

/*
 * KeyboardLayoutListener posts this with a 200 ms delay after a layout pass without the soft
 * keyboard.
 */
package com.ixsalia.product

import android.view.View

/**
 * 调用 activity.bind.llKeyboard.visibility = VISIBLE.
 */
internal class ShowKeyboardRunnable(
    private val activity: NewProductEditActivity,
) : Runnable {
    override fun run() {
        activity.bind.llKeyboard.visibility = View.VISIBLE
    }
}

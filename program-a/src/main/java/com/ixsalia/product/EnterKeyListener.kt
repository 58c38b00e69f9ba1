/*
 * On a FORWARD_DEL key-down, clicks the title bar's first right button through performClick, which
 * runs that button's click listener.
 */
package com.ixsalia.product

import android.view.KeyEvent
import android.view.View

import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.util.ClickFilter

/**
 * 按下 FORWARD_DEL 键时触发标题栏右侧按钮.
 */
internal class EnterKeyListener(
    private val activity: NewProductEditActivity,
) : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (ClickFilter.isRapidClick(1000)) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && event.action == KeyEvent.ACTION_DOWN) {
            val titleBar: TitleBarHolder = activity.layoutProductEditTitle!!
            titleBar.rightOneButton.performClick()
        }
        // Returning false on every path leaves the event unconsumed, so default key handling still
        // runs.
        return false
    }
}

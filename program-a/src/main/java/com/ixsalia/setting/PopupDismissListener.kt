/*
 * On popup dismissal, restores the host window's alpha to 1. It copies the layout params, changes
 * alpha and assigns them back so the window applies the change.
 */
package com.ixsalia.setting

import android.view.WindowManager
import android.widget.PopupWindow

/**
 * PopupWindow 的消失监听器
 */
internal class PopupDismissListener(
    private val activity: PaymentDetailActivity
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val lp: WindowManager.LayoutParams = activity.activity.window.attributes
        lp.alpha = 1f
        activity.activity.window.attributes = lp
    }
}

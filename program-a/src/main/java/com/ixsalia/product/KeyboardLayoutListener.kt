/*
 * Hides llKeyboard while the soft keyboard takes screen space; otherwise ShowKeyboardRunnable
 * shows it again 200 ms later.
 */
package com.ixsalia.product

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 可见区域与屏幕高度差超过 15% 时视为软键盘弹出, 隐藏 llKeyboard; 否则延迟显示.
 */
internal class KeyboardLayoutListener(
    private val activity: NewProductEditActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        activity.rootView!!.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = activity.rootView!!.rootView.height
        // For example, a 2000 px screen gives a minDiff of 300. A visible bottom of 1200 gives a
        // difference of 800 and hides llKeyboard, while a bottom of 1950 gives 50 and posts the
        // show.
        val heightDiff = (screenHeight - visibleFrame.bottom).toDouble()
        val minDiff = (screenHeight * 0.15).toDouble()
        if (heightDiff > minDiff) {
            activity.bind.llKeyboard.visibility = View.GONE
        } else {
            // 键盘隐藏
            activity.bind.llKeyboard.postDelayed(ShowKeyboardRunnable(activity), 200)
        }
    }
}

/*
 * Shows the send-all button again and hides the progress view; either view is skipped when null.
 */
package com.ixsalia.setting.scale.fragment

import android.view.View

/**
 * Runnable: reset sendAllButton visibility.
 */
internal class VisibilityRunnable(
    private val fragment: BarcodeScaleProductListFragment
) : java.lang.Runnable {
    override fun run() {
        fragment.sendAllButton?.visibility = View.VISIBLE
        fragment.sendProgress?.visibility = View.GONE
    }
}

package com.ixsalia.usbdevice.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the popup's rows. It leaves every touch to the row, so the adapter's item
 * click (SearchItemClickListener) still receives the tap.
 */
internal object ItemTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
}

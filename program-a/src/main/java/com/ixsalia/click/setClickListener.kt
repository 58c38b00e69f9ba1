package com.ixsalia.click

import android.view.View

/**
 * Sets [onClick] as the click listener of [view], as [View.setClickListener] does.
 */
fun setClickListener(view: View, onClick: (View) -> Unit) {
    view.setClickListener(onClick)
}

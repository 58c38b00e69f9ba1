package com.ixsalia.click

import android.view.View

/**
 * Sets [l] as the click listener of [view], as [View.setClickListener] does.
 */
fun setClickListener(view: View, l: (View) -> Unit) {
    view.setClickListener(l)
}

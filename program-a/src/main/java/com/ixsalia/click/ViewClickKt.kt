package com.ixsalia.click

import android.view.View

/**
 * Sets [onClick] as the click listener of this view; every click is also reported to tracking.
 */
fun View.setClickListener(onClick: (View) -> Unit) {
    // Replaces any listener set earlier; a view holds only one click listener.
    setOnClickListener(ClickListenerAdapter(onClick))
}

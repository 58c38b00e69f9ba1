/*
 * Wraps a Kotlin lambda as a click listener that reports each click to tracking before calling it.
 */
package com.ixsalia.click

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ClickListenerAdapter(private val function: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        function(v)
    }
}

/*
 * On click, records the click for tracking first, then runs the holder's retry callback.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class RetryClickListener(private val holder: LoadStateViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        holder.retry.invoke()
    }
}

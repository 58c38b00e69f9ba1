/*
 * Tracks each click, then lowers the presenter's qty by one and redraws the quantity text.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DecrementClickListener(val presenter: TagLabelPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        --presenter.qty
        presenter.refreshQtyText()
    }
}

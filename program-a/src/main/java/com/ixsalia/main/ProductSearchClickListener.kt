/*
 * Tracks the click, then hands off to the presenter's multi-product selection screen.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductSearchClickListener(val presenter: TagLabelPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        presenter.jumpSelectMultiProduct()
    }
}

/*
 * Records each click for tracking, then asks the activity's presenter to save the settings.
 */
package com.ixsalia.product.stock

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class SubmitClickListener(private val activity: StockExceptionSmsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)

        activity.mPresenter.saveSetting()
    }
}

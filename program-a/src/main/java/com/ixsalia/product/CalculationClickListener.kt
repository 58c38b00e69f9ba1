/*
 * Click handler that passes the view to TrackViewHelper, then shows a toast saying the system
 * calculation cannot be modified.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal object CalculationClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ToastUtil.showToast(R.string.system_calculation_not_modifiable)
    }
}

/*
 * Checks for a network connection, then asks the presenter to validate the selection before
 * submitting.
 */
package com.ixsalia.product.checkproduct

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class SubmitClickListener(private val activity: ProductStockInventoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (!activity.onlineModeNetWorkOk()) {
            ToastUtil.showMessage(R.string.please_check_network)
            // Returns early when offline, so the presenter is not called.
            return
        }
        activity.mPresenter!!.validateSelection()
    }
}

/*
 * Forwards taps on the create-order button to the activity's presenter after recording the click
 * with TrackViewHelper.
 */
package com.ixsalia.product.checkproduct

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CreateOrderClickListener(private val activity: ProductStockInventoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // Uses !! because the presenter is assigned in onCreate.
        activity.mPresenter!!.createInventoryOrder()
    }
}

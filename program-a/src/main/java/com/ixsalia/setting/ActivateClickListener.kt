/*
 * Each click is first recorded through TrackViewHelper, then a toast tells the user to contact
 * sales staff to activate. Nothing else changes.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

internal class ActivateClickListener(private val paymentDetailActivity: PaymentDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Track
        TrackViewHelper.trackViewOnClick(view)

        // Operate
        ToastUtils.showMessage(paymentDetailActivity.getString(R.string.contact_sales_staff_to_activate))
    }
}

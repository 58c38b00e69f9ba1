/*
 * Records the click through TrackViewHelper, then toasts a message asking the user to get in touch
 * with their salesperson. Nothing else happens.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

internal class ContactSalesClickListener(private val paymentDetailActivity: PaymentDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        ToastUtils.showMessage(paymentDetailActivity.getString(R.string.contact_with_your_sales_man))
    }
}

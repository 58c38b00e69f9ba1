/*
 * Click handler for a PaymentDetailActivity control that records the click through TrackViewHelper
 * and then only shows a toast with the contact_sales_staff_to_activate string.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

/**
 * 激活的按钮点击监听器
 */
internal class ActivateClickListener2(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ToastUtils.showMessage(activity.getString(R.string.contact_sales_staff_to_activate))
    }
}

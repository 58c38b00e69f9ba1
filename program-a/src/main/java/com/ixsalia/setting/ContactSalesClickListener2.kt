/*
 * Click handler for a PaymentDetailActivity control that tracks the click and then shows a toast
 * with the contact_with_your_sales_man string.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

/**
 * 联系销售的按钮点击监听器
 */
internal class ContactSalesClickListener2(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ToastUtils.showMessage(activity.getString(R.string.contact_with_your_sales_man))
    }
}

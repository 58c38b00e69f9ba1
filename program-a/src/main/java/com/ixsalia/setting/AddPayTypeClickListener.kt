/*
 * Add-pay-type click handler. After tracking the click, it either shows the activity's tip or
 * opens the activity's custom pay-type dialog, depending on two flags.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.track.util.TrackViewHelper

/**
 * 添加支付方式的按钮点击监听器
 */
internal class AddPayTypeClickListener(
    private val activity: BasePaymentActivity
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // The tip appears only when isNeedContinueTip() is false and PosSettings has no stored
        // confirmation. If payTypeCustomDialog is null, nothing opens.
        if (!activity.isNeedContinueTip() && !PosSettings.getInstance().isPayTypeCustomTipConfirmed()) {
            activity.showTip()
        } else {
            activity.payTypeCustomDialog?.open(0L, null, activity.otherAdapter!!.hasData)
        }
    }
}

/*
 * Follows the same flow as AddPayTypeClickListener but accepts a null View. It tracks the click,
 * then either runs showTip() or opens payTypeCustomDialog.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.track.util.TrackViewHelper

/**
 * 添加支付方式的按钮点击监听器（可空版本）
 */
internal class AddPayTypeNullableClickListener(
    private val activity: BasePaymentActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (!activity.isNeedContinueTip() && !PosSettings.getInstance().isPayTypeCustomTipConfirmed()) {
            activity.showTip()
        } else {
            // otherAdapter must already be set when this branch runs, because the !! throws on
            // null.
            activity.payTypeCustomDialog?.open(0L, null, activity.otherAdapter!!.hasData)
        }
    }
}

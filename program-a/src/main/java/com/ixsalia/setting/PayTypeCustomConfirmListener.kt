/*
 * Confirm-dialog listener for the custom pay-type tip. Confirming stores the flag in PosSettings,
 * so the add-pay-type listeners skip the tip afterwards, and then opens payTypeCustomDialog.
 */
package com.ixsalia.setting

import com.ixsalia.db.PosSettings
import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 自定义支付方式提示的确认监听器
 */
class PayTypeCustomConfirmListener(
    private val activity: BasePaymentActivity
) : ConfirmDialog.ConfirmDialogListener {
    
    override fun onConfirm() {
        PosSettings.getInstance().setPayTypeCustomTipConfirmed(true)
        // Both payTypeCustomDialog and otherAdapter must be non-null here, or the !! throws.
        activity.payTypeCustomDialog!!.open(0L, null, activity.otherAdapter!!.hasData)
    }
    
    override fun onCancel() {
        // 取消时不做任何操作
    }
    
    override fun onDismiss() {
        // 关闭时不做任何操作
    }
}

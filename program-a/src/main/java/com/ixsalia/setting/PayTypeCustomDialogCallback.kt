/*
 * Save listener for PayTypeCustomDialog. It calls the activity's updateData() after each
 * successful create, delete or update. Failed results are ignored, and the id and name arguments
 * are unused.
 */
package com.ixsalia.setting

import com.ixsalia.pos.PayTypeCustomDialog

/**
 * PayTypeCustomDialog 的回调处理
 */
class PayTypeCustomDialogCallback(
    private val activity: BasePaymentActivity
) : PayTypeCustomDialog.SaveListener {
    
    override fun onCreated(isSuccess: Boolean, id: Long, name: String) {
        if (isSuccess) {
            activity.updateData()
        }
    }
    
    override fun onDeleted(isSuccess: Boolean, id: Long, name: String) {
        if (isSuccess) {
            activity.updateData()
        }
    }
    
    override fun onUpdated(isSuccess: Boolean, id: Long, name: String) {
        if (isSuccess) {
            activity.updateData()
        }
    }
}

/*
 * Handles the sync result on the main thread. On true it broadcasts CHANGE_PROMOTION_ONLINE,
 * closes the dialog, shows a success toast and runs the success callback. On false it only shows a
 * failure toast and leaves the dialog open.
 */
package com.ixsalia.promotion.dialog

import android.content.Intent
import com.ixsalia.promotion.R
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class SwitchResultConsumer internal constructor(
    private val dialog: PromotionSwitchDialog
) : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            //发送广播通知促销活动状态变化
            dialog.context.sendBroadcast(Intent("CHANGE_PROMOTION_ONLINE"))
            dialog.dismiss()
            ToastUtils.showStringRes(R.string.pos_promotion_operation_success)
            dialog.success()
        } else {
            //操作失败
            ToastUtils.showStringRes(R.string.pos_product_batch_fail)
        }
    }
}

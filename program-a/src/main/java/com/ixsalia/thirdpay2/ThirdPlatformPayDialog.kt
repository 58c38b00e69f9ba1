/*
 * Payment dialog driven by JavaScript interface methods: clientNotify ends the payment by
 * dismissing and then running callBack on the main thread, and notificationUserPaying sets or
 * clears userPaying. While userPaying is set, the back key opens a confirm dialog whose left
 * button dismisses this dialog; otherwise back behaves as usual. Every show clears the flag and
 * allows dismissal by an outside touch again.
 */
package com.ixsalia.thirdpay2

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import com.ixsalia.infrastructure.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.objects.ObjectUtils

@SuppressLint("SetJavaScriptEnabled")
class ThirdPlatformPayDialog protected constructor() : DimmedDialog(null) {

    /**
     * 支付结果返回后回调
     */
    private var callBack: () -> Unit = {}

    /**
     * 订单平台类型（1 时显示美团提示，否则显示饿了么提示）
     */
    private var orderType = 0

    /**
     * 正在支付
     */
    private var userPaying = false

    /**
     * Built with DialogDismissListener, so the left lqj_cancel button dismisses this pay dialog
     * and the right lqj_ok button triggers no action from the listener.
     */
    private fun showCancelConfirm() {
        val builder = ConfirmDialog(context, DialogDismissListener(this))
        builder.setTitle(context.getString(R.string.lqj_exit_all))
        val refreshInformationTip: Int = if (1 == orderType)
            R.string.meituan_refresh_information_tip
        else
            R.string.eleme_refresh_information_tip
        builder.setMessage(context.getString(refreshInformationTip))
        val cancel = builder.leftButton
        cancel.text = context.getString(R.string.lqj_cancel)
        val confirm = builder.rightButton
        confirm.text = context.getString(R.string.lqj_ok)
        builder.show()
    }

    @JavascriptInterface
    fun clientNotify(message: String) {
        TrackLogger.trackInfoLog("ThirdPlatformPay", orderType.toString() + " 服务器支付返回结果" + message)
        // JavascriptInterface calls arrive off the main thread, so the callback is posted there;
        // callBack defaults to a no-op.
        dismiss()
        ThreadUtils.runInMainThread(CallbackRunnable(this))
    }

    /**
     * 监测到用户正在付款。之后界面将不可一触即销
     */
    @JavascriptInterface
    fun notificationUserPaying(message: String) {
        // Any message other than exactly USER_PAYING clears the flag, but touch-outside dismissal
        // stays off until the next show.
        if (ObjectUtils.equals("USER_PAYING", message)) {
            userPaying = true
            setCanceledOnTouchOutside(false)
        } else {
            userPaying = false
        }
    }

    override fun onBackPressed() {
        if (userPaying) {
            showCancelConfirm()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs after super.show, so every showing starts dismissible by an outside touch and not in
     * the paying state.
     */
    override fun show() {
        super.show()
        setCanceledOnTouchOutside(true)
        userPaying = false
    }

    companion object {

        /**
         * Accessor for CallbackRunnable, which cannot read the private callBack itself.
         */
        fun getCallBack(dialog: ThirdPlatformPayDialog): () -> Unit {
            return dialog.callBack
        }
    }
}
